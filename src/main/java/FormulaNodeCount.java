/**
 * Aantal werelden dat een agent ziet
 */
public class FormulaNodeCount
    extends FormulaNode
{
    /**
     * SumProductKnowledge.test treats the agent "S" as the sum agent and any other name as the
     * product agent.
     */
    private String agent;
    /**
     * The exact number of active worlds the agent must see for the formula to hold.
     */
    private int count;

    public FormulaNodeCount(String agent, int count)
        {
            this.agent = agent;
            this.count = count;
        }

    public String getAgent()
        {
            return agent;
        }

    public void setAgent(String newAgent)
        {
            agent = newAgent;
        }

    public int getCount()
        {
            return count;
        }

    public void setCount(int newCount)
        {
            count = newCount;
        }

    public String toString()
        {
            return agent+" sees "+count+" world(s)";
        }
}
