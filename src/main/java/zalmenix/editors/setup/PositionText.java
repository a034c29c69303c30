/*
 * Text position that keeps its own boxed offset and length plus a category string, all
 * serializable, and answers getOffset and getLength from them.
 */
package zalmenix.editors.setup;

import java.io.Serializable;

import org.eclipse.jface.text.Position;

/**
 * Esta clase representa una posicion en el texto del documento
 *
 */
public class PositionText extends Position implements Serializable {

	/**
	 * getOffset and getLength unbox these, not the fields inherited from Position, so after the
	 * no-argument constructor they throw NullPointerException until the setters run.
	 */
	private Integer offset;
	private Integer length;
	private String category;
	
	private static final long serialVersionUID = 1L;

	
	public PositionText() {
		
	}
	
	/**
	 * Constructor
	 * @param offset
	 * @param length
	 * @param category
	 */
	public PositionText(int offset, int length, String category) {
		this.offset = new Integer(offset);
		this.length = new Integer(length);
		this.category = category;
	}

	@Override
	public int getOffset() {
		return offset;
	}

	public void setOffset(int offset) {
		this.offset = new Integer(offset);
	}
	
	@Override
	public int getLength() {
		return length;
	}

	public void setLength(int length) {
		this.length = new Integer(length);
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}
}
