/*
 * Represents one candidate pair of numbers, stored with the smaller value first, whose sum and
 * product are derived on demand. getValuation decides atomic propositions: names of the form x<n>,
 * x<n>y<m>, y<n>, s<n> and p<n> are compared numerically with the pair. Any other name is looked
 * up in a list of names that receives "T" on construction. The active flag is what
 * SumProductKnowledge clears when an announcement rules the pair out.
 */
import java.util.Vector;

public class SumProductNode
{
    private int x, y;
    private Vector valuation = new Vector();
    private boolean active;

    public SumProductNode(int x, int y, Vector v)
      {
        // Sorting the arguments makes (5,2) and (2,5) equal nodes, with getX the smaller value.
        this.x = Math.min(x, y);
        this.y = Math.max(x, y);
        // The caller's vector is kept and gets "T" added, so "T" is true in every node built here.
        valuation = v;
        v.add("T");
        active = true;
      }

    public SumProductNode(int x, int y)
      {
        this(x, y, new Vector());
      }

    public int getSum()
      {
        return x + y;
      }

    public int getProduct()
      {
        return x * y;
      }

    public int getX()
      {
        return x;
      }

    public int getY()
      {
        return y;
      }

    public Vector getValuations()
        {
            return valuation;
        }

    /**
     * Example for (2,5): "x2y5", "x2", "y5", "s7" and "p10" are all true, and "x3" is false.
     */
    public boolean getValuation(String proposition)
        {
            if (proposition.length() > 0)
            {
                if (proposition.charAt(0) == 'x')
                  {
                    if (proposition.indexOf("y") > 0)
                      {
                        try
                          {
                            // Text that fails to parse, such as "x2y" with nothing after y, throws
                            // and falls through to the list lookup below.
                            int i = Integer.parseInt(proposition.substring(1,
                              proposition.indexOf("y")));
                            int j = Integer.parseInt(proposition.substring(
                                proposition.indexOf("y") + 1));
                            if ((i == x) && (j == y))
                              return true;
                            return false;
                          }
                          catch (NumberFormatException e)
                          {
                          }
                      }
                    else
                      {
                        try
                          {
                            int i = Integer.parseInt(proposition.substring(1));
                            if (i == x)
                              return true;
                            return false;
                          }
                          catch (NumberFormatException e)
                          {
                          }
                      }
                  }
                else if (proposition.charAt(0) == 'y')
                  {
                    try
                      {
                        int i = Integer.parseInt(proposition.substring(1));
                        if (i == y)
                          return true;
                        return false;
                      }
                      catch (NumberFormatException e)
                      {
                      }
                  }
                else if (proposition.charAt(0) == 's')
                  {
                    try
                      {
                        int i = Integer.parseInt(proposition.substring(1));
                        if (i == x + y)
                          return true;
                        return false;
                      }
                      catch (NumberFormatException e)
                      {
                      }
                  }
                else if (proposition.charAt(0) == 'p')
                  {
                    try
                      {
                        int i = Integer.parseInt(proposition.substring(1));
                        if (i == x * y)
                          return true;
                        return false;
                      }
                      catch (NumberFormatException e)
                      {
                      }
                  }
            }
            // Lookup uses equals, so a proposition holds only when the exact string is in the
            // list.
            if (valuation.indexOf(proposition) < 0)
              return false;
            return true;
        }

    public void activate()
      {
        active = true;
      }

    public void deactivate()
      {
        active = false;
      }

    public boolean isActive()
      {
        return active;
      }

    public String toString()
      {
        return "("+getX()+","+getY()+")";
      }
}
