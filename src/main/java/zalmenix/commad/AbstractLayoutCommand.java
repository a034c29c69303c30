package zalmenix.commad;

import org.eclipse.gef.commands.Command;

/**
 * Command abstracto para el cambio de dimensiones de un objeto. Un objeto
 * AbstractLayoutCommand es un Comando de GEF
 *
 */
public abstract class AbstractLayoutCommand extends Command {

  /**
   * Subclasses receive the model and the new constraint before execute runs.
   */
  public abstract void setModel(Object model);

  public abstract void setConstraint(Object constraint);
}
