/*
 * Builds the initial layout: the outline view is placed, without a title, to the left of the
 * editor area and given 30 percent of its space.
 */
package zalmenix;

import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

public class Perspective implements IPerspectiveFactory
{
  public static final String PERSPECTIVE_ID = "zalmeNix.perspective";

  public void createInitialLayout(IPageLayout layout)
  {
    String editorArea = layout.getEditorArea();
    layout.addStandaloneView(IPageLayout.ID_OUTLINE,  false, IPageLayout.LEFT, 0.30f, editorArea);
  }
}
