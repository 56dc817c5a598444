/**
 * De conjunctie van twee formules
 */
public class FormulaNodeAnd
    extends FormulaNode
{
    /**
     * The implicit super() starts with no children; exactly two are set here, since test and
     * toString read both.
     */
    public FormulaNodeAnd(FormulaNode ch1, FormulaNode ch2)
        {
            FormulaNode[] tmp = new FormulaNode[2];
            tmp[0] = ch1;
            tmp[1] = ch2;
            super.setChildren(tmp);
        }

    public String toString()
        {
            // String-weergave voor een knoop die zijn subbomen bezoekt
            return "both ("+super.getChild(0)+") and ("+ super.getChild(1) + ")";
        }
}
