/*
 * Enumerates every pair x < y allowed by the four bounds as a SumProductNode, then indexes the
 * same node objects in two jagged tables: one row per sum and one per product, each row sorted by
 * the other quantity. A row holds the states an agent cannot tell apart: the sum row for agent
 * "S", the product row for any other name. test evaluates parsed formulas over these rows,
 * announce deactivates the states where a formula fails, and reset rebuilds everything with all
 * states active.
 */
import java.util.Vector;

public class SumProductKnowledge {

    /**
     * Every generated pair in generation order: x ascending, and y ascending within each x.
     */
    private Vector states;
    /**
     * agSum[s] holds the states with sum s sorted by product, followed by one empty slot;
     * agProduct[p] is the same by product, sorted by sum.
     */
    private SumProductNode[][] agSum;
    private SumProductNode[][] agProduct;
    private int minValue;
    private int maxValue;
    private int maxSum;
    private int maxProduct;

    public SumProductKnowledge(int minval, int maxval, int maxsum, int maxprod)
      {
        minValue = minval;
        maxValue = maxval;
        maxSum = maxsum;
        maxProduct = maxprod;

        reset();
      }

    public void reset()
        {
            // New nodes start active, so all earlier announcements are undone; the tables are
            // replaced, and arrays fetched earlier keep the old nodes.
            states = new Vector();
            findAllNodes();
            distributeNodes();
        }

    private void findAllNodes()
        {
            // Bestudeer eerst de grootte van de array's die we te vullen
            // hebben
            int x = Math.min(Math.min(maxValue, maxSum-minValue),
                             (int)Math.ceil(maxProduct/minValue));
            // Arrays are sized by the estimate x and then filled with counts of states per sum and
            // per product.
            int[] sumLengths = new int[2*x+2];
            int[] prodLengths = new int[x*x+2];
            for (x = 0; x < sumLengths.length; x++)
              sumLengths[x] = 0;
            for (x = 0; x < prodLengths.length; x++)
              prodLengths[x] = 0;
            int tmpMaxSum = minValue;
            int tmpMaxProd = minValue;
            // y starts at x+1, so each unordered pair appears once and no pair has equal values;
            // e.g. bounds 2, 5, 100, 100 give (2,3), (2,4), (2,5), (3,4), (3,5) and (4,5).
            for (x = minValue;
                 (x <= maxValue) && (x*x < maxProduct) && (2*x < maxSum); x++)
                {
                    for (int y = x+1;
                        (y <= maxValue) && (x+y <= maxSum) && (x * y <= maxProduct); y++)
                      {
                            states.add(new SumProductNode(x,y));
                            if (x+y > tmpMaxSum)
                              tmpMaxSum = x + y;
                            if (x*y > tmpMaxProd)
                              tmpMaxProd = x * y;
                            sumLengths[x+y]++;
                            prodLengths[x*y]++;
                      }
                }
            // Each row gets its count plus one slot; in the example above the row for sum 7 has
            // length 3 for (2,5) and (3,4).
            agSum = new SumProductNode[tmpMaxSum+1][];
            for (x = 0; x < agSum.length; x++)
              {
                agSum[x] = new SumProductNode[sumLengths[x] + 1];
                for (int y = 0; y < agSum[x].length; y++)
                  agSum[x][y] = null;
              }
            agProduct = new SumProductNode[tmpMaxProd+1][];
            for (x = 0; x < agProduct.length; x++)
              {
                agProduct[x] = new SumProductNode[prodLengths[x] + 1];
                for (int y = 0; y < agProduct[x].length; y++)
                  agProduct[x][y] = null;
              }
        }

    private void distributeNodes()
        {
            for (int i = 0; i < states.size(); i++)
                {
                    SumProductNode curNode =
                        (SumProductNode)states.get(i);
                    int pos = curNode.getSum();
                    int j;
                    // Insertion sort: j finds the first slot that is empty or has an equal or
                    // larger product, later entries shift right into the spare slot, and the node
                    // goes in at j.
                    for (j = 0; (agSum[pos][j] != null)
                            && (agSum[pos][j].getProduct() <
                                curNode.getProduct()); j++);
                    if (agSum[pos][j] != null)
                      {
                        for (int k = agSum[pos].length-1; k > j; k--)
                          {
                            agSum[pos][k] = agSum[pos][k-1];
                          }
                      }
                    agSum[pos][j] = curNode;
                    pos = curNode.getProduct();
                    for (j = 0; (agProduct[pos][j] != null)
                            && (agProduct[pos][j].getSum() <
                                curNode.getSum()); j++);
                    if (agProduct[pos][j] != null)
                      {
                        for (int k = agProduct[pos].length-1; k > j; k--)
                          {
                            agProduct[pos][k] = agProduct[pos][k-1];
                          }
                      }

                    agProduct[pos][j] = curNode;
                }
        }

    public SumProductNode[][] getKnowledgeBaseSum()
        {
            return agSum;
        }

    public SumProductNode[][] getKnowledgeBaseProduct()
        {
            return agProduct;
        }

    /**
     * Finds the state by its product row, then matches the sum; argument order does not matter,
     * and the result is null when no entry in that row has the sum.
     */
    public SumProductNode getNode(int x, int y)
      {
        int tmpSum = x + y;
        int tmpProd = x * y;
        for (int i = 0; i < agProduct[tmpProd].length; i++)
          {
            if ((agProduct[tmpProd][i] != null) && (agProduct[tmpProd][i].getSum() == tmpSum))
              {
                return agProduct[tmpProd][i];
              }
          }
        return null;
      }

    public String announce(String formula)
      {
        Vector toDeactivate = new Vector();
        FormulaParser parser = new FormulaParser(formula);
        parser.parse();
        FormulaNode tree = parser.getTree();
        // Deactivation waits until every state is tested, because knowledge and count formulas
        // read the active flags of other states and must all see the same situation.
        for (int i = 0; i < states.size(); i++)
          {
            SumProductNode tmp = (SumProductNode)states.get(i);
            if ((tmp.isActive()) && !test(tree, tmp.getX(), tmp.getY()))
              {
                toDeactivate.add(tmp);
              }
          }
        for (int i = 0; i < toDeactivate.size(); i++)
          {
            ((SumProductNode)toDeactivate.get(i)).deactivate();
          }
        return tree.toString();
      }

    public Vector listStates(String formula)
      {
        Vector retVal = new Vector();
        FormulaParser parser = new FormulaParser(formula);
        parser.parse();
        for (int i = 0; i < states.size(); i++)
          {
            SumProductNode tmp = (SumProductNode)states.get(i);
            if ((tmp.isActive()) && test(parser.getTree(), tmp.getX(), tmp.getY()))
              {
                retVal.add(tmp);
              }
          }
        return retVal;
      }

    /**
     * True when the formula holds at every active state, including when none is active.
     */
    public boolean test(String formula)
      {
        FormulaParser parser = new FormulaParser(formula);
        parser.parse();
        for (int i = 0; i < states.size(); i++)
          {
            SumProductNode tmp = (SumProductNode)states.get(i);
            if ((tmp.isActive()) && !test(parser.getTree(), tmp.getX(), tmp.getY()))
              {
                return false;
              }
          }
        return true;
      }

    public boolean test(FormulaNode formula, int posX, int posY)
        {
          if (formula instanceof FormulaNodeNot)
            {
              return !test(formula.getChild(0), posX, posY);
            }
          if (formula instanceof FormulaNodeAnd)
            {
              if (test(formula.getChild(0), posX, posY) &&
                  test(formula.getChild(1), posX, posY))
                return true;
              return false;
            }
          if (formula instanceof FormulaNodeProposition)
            {
              return getNode(posX, posY).
                getValuation(((FormulaNodeProposition)formula).
                             getProposition());
            }
          if (formula instanceof FormulaNodeCount)
            {
              // With "S" the row is the pair's sum, otherwise its product; the loop below skips
              // the trailing empty slot.
              int pos = ((((FormulaNodeCount)formula).getAgent()).equals("S") ?
                           posX + posY : posX * posY);
              SumProductNode[] agent =
                ((((FormulaNodeCount)formula).getAgent()).equals("S") ?
                 agSum[pos] :
                 agProduct[pos]);
              int nWorlds = 0;
              for (int i = 0; i < agent.length-1; i++)
                {
                  if (agent[i].isActive())
                    nWorlds++;
                }
              // Example: for (2,5), the sum row 7 holding (2,5) and (3,4), both active, makes "@S
              // 2" true.
              if (nWorlds == ((FormulaNodeCount)formula).getCount())
                {
                  return true;
                }
              return false;
            }
          if (formula instanceof FormulaNodeKnowledge)
            {
              int pos = ((((FormulaNodeKnowledge)formula).getAgent()).equals("S") ?
                           posX + posY : posX * posY);
              SumProductNode[] agent =
                ((((FormulaNodeKnowledge)formula).getAgent()).equals("S") ?
                 agSum[pos] :
                 agProduct[pos]);
              // The agent knows the child formula when it holds at every active state in the row,
              // so inactive states are ignored.
              for (int i = 0; i < agent.length-1; i++)
                {
                  if (agent[i].isActive())
                    {
                      if (! test(formula.getChild(0),
                                 agent[i].getX(), agent[i].getY()))
                        return false;
                    }
                }
              return true;
            }
          // Node types not handled above evaluate to false.
          return false;
        }
}
