import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.Test;

/**
 * The rules the script commands rest on: propositions, the formula parser with the knowledge
 * test, and the sum and product tables.
 */
public class SumProductKnowledgeTest
{
    private static boolean holds(SumProductKnowledge k, String formula, int x, int y)
    {
        FormulaParser parser = new FormulaParser(formula);
        parser.parse();
        return k.test(parser.getTree(), x, y);
    }

    /**
     * Checks that row r holds only nodes whose sum (or product) is r, ordered by ascending product
     * (or sum), followed by one null; returns the number of nodes.
     */
    private static int checkRows(SumProductNode[][] rows, boolean bySum)
    {
        int count = 0;
        for (int r = 0; r < rows.length; r++) {
            assertNull(rows[r][rows[r].length - 1]);
            for (int i = 0; i < rows[r].length - 1; i++, count++) {
                SumProductNode n = rows[r][i];
                assertEquals(r, bySum ? n.getSum() : n.getProduct());
                if (i > 0)
                    assertTrue(bySum ? rows[r][i - 1].getProduct() < n.getProduct()
                               : rows[r][i - 1].getSum() < n.getSum());
            }
        }
        return count;
    }

    @Test
    public void propositionNames()
    {
        SumProductKnowledge k = new SumProductKnowledge(1, 6, 100, 100);
        SumProductNode n = k.getNode(4, 3);
        assertTrue(n.getValuation("x3y4"));
        assertFalse(n.getValuation("x4y3"));
        assertFalse(n.getValuation("x3y5"));
        assertTrue(n.getValuation("x3"));
        assertFalse(n.getValuation("x4"));
        assertTrue(n.getValuation("y4"));
        assertFalse(n.getValuation("y3"));
        assertTrue(n.getValuation("s7"));
        assertFalse(n.getValuation("s12"));
        assertTrue(n.getValuation("p12"));
        assertFalse(n.getValuation("p7"));
        assertTrue(n.getValuation("T"));
        assertFalse(n.getValuation("sum"));
        assertFalse(n.getValuation("q"));
    }

    @Test
    public void notAndParsing()
    {
        SumProductKnowledge k = new SumProductKnowledge(1, 6, 100, 100);
        assertFalse(holds(k, "~x3", 3, 4));
        assertTrue(holds(k, "x3 & y4", 3, 4));
        assertFalse(holds(k, "x3 & y5", 3, 4));
        // '~' takes the whole chain: not (x2 and y4).
        assertTrue(holds(k, "~x2 & y4", 3, 4));
        assertFalse(holds(k, "(~x3) & y4", 3, 4));
        // The '&' after a group is read too.
        assertFalse(holds(k, "(x3 & y4) & s8", 3, 4));
        assertEquals("both (x1) and (both (y2) and (s3))", k.announce("x1 & y2 & s3"));
        assertEquals("[(1,2)]", k.listStates("T").toString());
    }

    @Test
    public void knowsAndSees()
    {
        SumProductKnowledge k = new SumProductKnowledge(1, 6, 100, 100);
        // Product 6 is (1,6) or (2,3); the count includes the world itself.
        assertTrue(holds(k, "@P 2", 2, 3));
        assertFalse(holds(k, "@P 1", 2, 3));
        assertTrue(holds(k, "@S 3", 3, 4));
        assertEquals("[(1,6), (2,3), (2,6), (3,4)]", k.listStates("@P 2").toString());
        assertFalse(holds(k, "#P x2", 2, 3));
        k.announce("~x1");
        assertTrue(holds(k, "@P 1", 2, 3));
        assertTrue(holds(k, "#P x2", 2, 3));
        assertFalse(holds(k, "#S x2", 2, 5));
        // With no active world in the row, knowing holds for anything.
        k.announce("~p6");
        assertTrue(holds(k, "#P x9", 2, 3));
        assertTrue(holds(k, "@P 0", 2, 3));
    }

    @Test
    public void tablesHoldEveryPairWithinTheBounds()
    {
        int min = 2, max = 9, maxSum = 13, maxProd = 30;
        SumProductKnowledge k = new SumProductKnowledge(min, max, maxSum, maxProd);
        Vector expected = new Vector();
        for (int x = 1; x <= 20; x++)
            for (int y = x + 1; y <= 20; y++)
                if (x >= min && y <= max && x + y <= maxSum && x * y <= maxProd)
                    expected.add("(" + x + "," + y + ")");
        assertEquals(expected.toString(), k.listStates("T").toString());

        assertEquals(expected.size(), checkRows(k.getKnowledgeBaseSum(), true));
        assertEquals(expected.size(), checkRows(k.getKnowledgeBaseProduct(), false));

        k.announce("x9y9");
        assertEquals("[]", k.listStates("T").toString());
        k.reset();
        assertEquals(expected.toString(), k.listStates("T").toString());
    }
}
