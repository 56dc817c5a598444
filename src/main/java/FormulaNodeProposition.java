/**
 * Een atomaire formule
 */
public class FormulaNodeProposition
    extends FormulaNode
{
  /**
   * Text read as letters and digits; SumProductNode.getValuation interprets it, e.g. "s10" or
   * "x2y5".
   */
  private String prop;

  public FormulaNodeProposition(String proposition)
    {
      prop = proposition;
    }

  public String getProposition()
    {
      return prop;
    }

  public void setProposition(String newProposition)
    {
      prop = newProposition;
    }

  public String toString()
    {
      return prop;
    }
}
