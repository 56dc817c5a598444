/**
 * Base of the formula tree: each node holds an ordered array of child nodes, and subclasses add
 * their own label and override toString. The array constructor copies the references into a new
 * array, whereas setChildren stores the given array itself.
 */
abstract class FormulaNode
{
  private FormulaNode[] children;

  public FormulaNode()
    {
      // An empty array makes numberOfChildren return 0 and toString return "".
      children = new FormulaNode[0];
    }

  public FormulaNode(FormulaNode child)
    {
      children = new FormulaNode[1];
      children[0] = child;
    }

  public FormulaNode(FormulaNode[] children)
    {
      this.children = new FormulaNode[children.length];
      for (int i = 0; i < children.length; i++)
        {
          this.children[i] = children[i];
        }
    }

  public int numberOfChildren()
    {
      return children.length;
    }

  public FormulaNode getChild()
    {
      return getChild(0);
    }

  public FormulaNode getChild(int i)
    {
      return children[i];
    }

  public void setChildren(FormulaNode[] newchildren)
    {
      // The array is stored as given, so later changes to it by the caller change this node's
      // children.
      children = newchildren;
    }

  public void setChild(FormulaNode newchild)
    {
      setChild(0, newchild);
    }

  public void setChild(int i, FormulaNode newchild)
    {
      children[i] = newchild;
    }

  public String toString()
    {
      // String-weergave voor een knoop die zijn subbomen bezoekt
      if (numberOfChildren() == 0)
        return "";
      // Concatenation renders a null first child as "null" instead of throwing.
      String retVal = children[0] + "";
      for (int i = 1; i < children.length; i++)
        {
          retVal += ", "+children[i].toString();
        }
      return retVal;
    }
}
