/**
 * Kennis van een bepaalde formule
 */
public class FormulaNodeKnowledge
    extends FormulaNode
{
    private String agent;

    public FormulaNodeKnowledge(String agent)
        {
            this.agent = agent;
        }

    /**
     * Used by the parser; the one-argument form leaves the node without a child.
     */
    public FormulaNodeKnowledge(String agent, FormulaNode child)
        {
            super(child);
            this.agent = agent;
        }

    public String getAgent()
        {
            return agent;
        }

    public void setAgent(String newAgent)
        {
            agent = newAgent;
        }

    public String toString()
        {
            // String-weergave voor een knoop die zijn subbomen bezoekt
            return agent+" knows that ("+super.toString()+")";
        }
}
