/*
 * Drives UserInterface end to end: each script is written to a temporary file, a new UserInterface
 * is built on its path, and what it prints to standard output is captured and compared. Each
 * output line is the script line, a tab, then its result. Calling main with five arguments changes
 * the bounds that later UserInterface instances use, so the test that does so restores them in a
 * finally block. The other tests inspect the saved PNG or the first component, a JScrollPane,
 * through the interface kept in ui.
 */
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintStream;

import javax.imageio.ImageIO;
import javax.swing.JScrollPane;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs scripts the way UserInterface does: a script file, new UserInterface(file), standard
 * output captured.
 */
public class UserInterfaceTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Holds the interface built by the latest run so a test can reach its components afterwards.
     */
    private UserInterface ui;

    private File script(String text) throws Exception
    {
        File f = folder.newFile();
        FileWriter w = new FileWriter(f);
        w.write(text);
        w.close();
        return f;
    }

    private String run(String text) throws Exception
    {
        File f = script(text);
        PrintStream old = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        // Output is redirected only while the constructor runs; the finally block restores it so
        // that a throwing constructor cannot leave later tests printing into this buffer.
        System.setOut(new PrintStream(buf, true));
        try {
            ui = new UserInterface(f.getPath());
        } finally {
            System.setOut(old);
        }
        // Carriage returns are stripped so the expected strings, written with "\n" only, also
        // match where the line separator is "\r\n".
        return buf.toString().replace("\r", "");
    }

    @Test
    public void usageWithoutArguments()
    {
        PrintStream old = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf, true));
        try {
            UserInterface.main(new String[0]);
        } finally {
            System.setOut(old);
        }
        assertEquals("Usage:\n"
                     + "   java -jar SomProduct.jar <filename>\n"
                     + "   java -jar SomProduct.jar <filename> <minvalue> <maxvalue> <maxsum> <maxproduct>\n",
                     buf.toString().replace("\r", ""));
    }

    @Test
    public void testLine() throws Exception
    {
        assertEquals("?T\ttrue\n?x4y13\tfalse\n", run("?T\n?x4y13\n"));
    }

    @Test
    public void classicPuzzle() throws Exception
    {
        // After the three announcements only (4,13) is left active, which is all that "*T" lists.
        assertEquals("!#S ~@P 1\tS knows that (it is not true that (P sees 1 world(s)))\n"
                     + "!@P 1\tP sees 1 world(s)\n"
                     + "!@S 1\tS sees 1 world(s)\n"
                     + "*T\t[(4,13)]\n",
                     run("!#S ~@P 1\n!@P 1\n!@S 1\n*T\n"));
    }

    @Test
    public void saveShowsActiveRedAndRemovedGray() throws Exception
    {
        File png = new File(folder.getRoot(), "plot.png");
        assertEquals("!x2y3\tx2y3\n+ " + png.getPath() + "\tSaved to \"" + png.getPath() + "\"\n",
                     run("!x2y3\n+ " + png.getPath() + "\n"));
        BufferedImage image = ImageIO.read(png);
        // Largest sum 100 (e.g. 49 + 51), largest product 49 * 51 = 2499.
        assertEquals(7 * 100, image.getWidth());
        assertEquals(7 * 2499, image.getHeight());
        // A world sits at 7 * (sum - 3), 7 * (product - 3); (2,3) is active, (2,4) removed.
        assertEquals(Color.RED.getRGB(), image.getRGB(7 * 2 + 2, 7 * 3 + 2));
        assertEquals(Color.LIGHT_GRAY.getRGB(), image.getRGB(7 * 3 + 2, 7 * 5 + 2));
    }

    @Test
    public void boundsFromMain() throws Exception
    {
        String f = script("").getPath();
        try {
            UserInterface.main(new String[] {f, "3", "5", "9", "20"});
            // With values 3 to 5, sum at most 9 and product at most 20, the pairs are (3,4), (3,5)
            // and (4,5); (4,5) just fits with sum 9 and product 20.
            assertEquals("*T\t[(3,4), (3,5), (4,5)]\n", run("*T\n"));
            // A bad number keeps the values read before it and leaves the later ones.
            UserInterface.main(new String[] {f, "2", "x", "50", "500"});
            // Here min becomes 2 and parsing stops at "x", so max 5, sum 9 and product 20 stay
            // from the call before, which gives these six pairs.
            assertEquals("*T\t[(2,3), (2,4), (2,5), (3,4), (3,5), (4,5)]\n", run("*T\n"));
            // Any other count reads nothing.
            UserInterface.main(new String[] {f, "3", "5", "9"});
            // Three arguments change nothing, so the bounds stay 2, 5, 9 and 20, and the pairs
            // with x2 are (2,3), (2,4) and (2,5).
            assertEquals("*x2\t[(2,3), (2,4), (2,5)]\n", run("*x2\n"));
        } finally {
            // Restores the wide bounds the other tests rest on, such as the largest sum of 100
            // behind the PNG size.
            UserInterface.main(new String[] {f, "2", "10000", "100", "10000"});
        }
    }

    @Test
    public void scriptMistakesAreSkipped() throws Exception
    {
        // The blank line, the line without a command sign and the "#x2" line print nothing; only
        // "?T" gives output.
        assertEquals("?T\ttrue\n", run("\nT\n#x2\n?T\n"));

        PrintStream old = System.err;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setErr(new PrintStream(buf, true));
        try {
            ui = new UserInterface(new File(folder.getRoot(), "missing.txt").getPath());
        } finally {
            System.setErr(old);
        }
        assertTrue(buf.toString().contains("FileNotFoundException"));
        // A missing script is reported on standard error, yet the constructor still finishes and
        // adds its scroll pane.
        assertTrue(ui.getComponent(0) instanceof JScrollPane);
    }

    @Test
    public void mouseMoveScrolls() throws Exception
    {
        run("");
        JScrollPane scroller = (JScrollPane)ui.getComponent(0);
        // No window is shown, so layout is run by hand; without it the viewport has no size and
        // cannot scroll.
        ui.setSize(300, 200);
        ui.doLayout();
        scroller.doLayout();
        scroller.getViewport().doLayout();
        Component pane = scroller.getViewport().getView();
        assertEquals(new Point(0, 0), scroller.getViewport().getViewPosition());
        pane.dispatchEvent(new MouseEvent(pane, MouseEvent.MOUSE_MOVED, 0, 0, 400, 400, 0, false));
        // The pointer is over sum 60, product 60; that 7-pixel cell at 399 is centred in the view.
        Dimension view = scroller.getViewport().getExtentSize();
        Point centred = new Point(399 - (view.width - 7) / 2, 399 - (view.height - 7) / 2);
        assertEquals(centred, scroller.getViewport().getViewPosition());
        // Moving in the middle of the view, over that same cell, leaves the view where it is.
        pane.dispatchEvent(new MouseEvent(pane, MouseEvent.MOUSE_MOVED, 0, 0, centred.x + view.width / 2,
                                          centred.y + view.height / 2, 0, false));
        assertEquals(centred, scroller.getViewport().getViewPosition());
    }
}
