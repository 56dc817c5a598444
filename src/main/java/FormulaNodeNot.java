/**
 * De negatie van een formule
 */
public class FormulaNodeNot
    extends FormulaNode
{
  /**
   * Exactly one child, which test negates.
   */
  public FormulaNodeNot(FormulaNode p)
    {
      super(p);
    }

  public String toString()
    {
      // String-weergave voor een knoop die zijn subbomen bezoekt
      return "it is not true that ("+super.toString()+")";
    }

}
