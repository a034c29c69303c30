/*
 * Contract for model objects holding a PositionText and an Integer position identifier, both
 * readable and settable.
 */
package zalmenix.modelo.interfaces;

import zalmenix.editors.setup.PositionText;

public interface ObjetoConceptual {
	public abstract PositionText getPositionText();
	public abstract void setPositionText(PositionText positionText);
	public abstract Integer getIdPosition();
	public abstract void setIdPosition(Integer idPosition);

}
