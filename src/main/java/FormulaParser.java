/**
 * Turns a formula string into a FormulaNode tree by recursive descent, reading tokens from a
 * shared position. '@' gives a count node (agent, number), '#' a knowledge node (agent, formula),
 * '~' a negation, '(' a group, and anything else a proposition. After each token, an '&' joins it
 * with everything that follows. parse runs once and caches the tree for getTree and toString.
 */
public class FormulaParser
{
  String formula;
  int pos;
  FormulaNode tree;
  boolean isParsed;

  public FormulaParser(String formula)
    {
      // The added parentheses let the whole input be read as one group.
      this.formula = "("+formula+")";
      isParsed = false;
      tree = null;
      pos = 0;
    }

  private void readWhiteSpace()
    {
      while ((pos < formula.length()) && (formula.charAt(pos) == ' '))
        {
          pos++;
        }
    }

  private int readNumber()
    {
      String retVal = "";
      readWhiteSpace();
      while ((pos < formula.length()) && (Character.isDigit(formula.charAt(pos))))
        {
          retVal += formula.charAt(pos);
          pos++;
        }
      // Integer.parseInt throws NumberFormatException when no digits follow the agent, e.g. "@S"
      // alone.
      return Integer.parseInt(retVal);
    }

  private String readAgent()
    {
      String retVal = "";
      // Agent names end only at a space or the end of the input, so "#S p" needs its space;
      // without it everything up to the next space becomes the agent.
      while ((pos < formula.length()) && (formula.charAt(pos) != ' '))
        {
          retVal += formula.charAt(pos);
          pos++;
        }
      return retVal;
    }

  private String readProposition()
    {
      String retVal = "";
      while ((pos < formula.length()) && (Character.isLetterOrDigit(formula.charAt(pos))))
        {
          retVal += formula.charAt(pos);
          pos++;
        }
      return retVal;
    }

  private FormulaNode readToken()
    {
      readWhiteSpace();
      FormulaNode retVal = null;
      if (pos < formula.length())
        {
          switch (formula.charAt(pos))
            {
            case '@' : pos++;
                       String ag = readAgent();
                       int nr = readNumber();
                       retVal = new FormulaNodeCount (ag, nr);
                       break;
            case '#' : pos++; // Hekje
                       ag = readAgent();
                       retVal = new FormulaNodeKnowledge(ag, readToken());
                       break;
            case '~' : pos++;
                       retVal = new FormulaNodeNot(readToken());
                       break;
            case '(' : pos++;
                       // The group is read, then any '&' and ')' that follow it below.
                       retVal = readToken();
                       break;
            default  : retVal = new FormulaNodeProposition(readProposition());
            }
          readWhiteSpace();
          if ((pos < formula.length()) && (formula.charAt(pos) == '&'))
            {
              pos++;
              // The right operand is a full recursive readToken, so '&' groups to the right and
              // binds looser than a prefix: "~a & b" becomes not (a and b), and "a & b & c"
              // becomes a and (b and c).
              retVal = new FormulaNodeAnd(retVal, readToken());
            }
          // Only one ')' is taken per level; closing parentheses of enclosing groups are consumed
          // as the recursion unwinds.
          if ((pos < formula.length()) && (formula.charAt(pos) == ')'))
            {
              pos++;
            }
        }
      return retVal;
    }

  public void parse()
    {
      // pos is never reset, so a repeated call keeps the first tree instead of reading again from
      // the end.
      if (isParsed)
        return;
      tree = readToken();
      isParsed = true;
    }

  public FormulaNode getTree()
    {
      return tree;
    }

  public String toString()
    {
      return tree.toString();
    }
}
