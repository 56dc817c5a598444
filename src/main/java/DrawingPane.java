/*
 * Draws every state of a SumProductKnowledge as a dot in a scrollable plot, with the sum on the
 * horizontal axis and the product on the vertical axis. Active states are drawn as red dots and
 * eliminated ones as small grey dots. paintComponent reads both tables from the knowledge object
 * on each repaint, so deactivations appear after the next repaint. The preferred size, though, is
 * fixed by setSize. Mouse movement maps the pointer back to a sum and product and scrolls to
 * centre it, and saveFile reuses paintComponent to write the same picture to a PNG.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JPanel;
import javax.swing.Scrollable;

public class DrawingPane
    extends JPanel
    implements MouseListener,MouseMotionListener,Scrollable {

    private String tmp = "";
    private String imgPath = "c:\\";
    /**
     * tileWidth feeds both the tile geometry and the scroll increments; tileHeight is used only by
     * getTileTop.
     */
    private int tileWidth = 16;
    private int tileHeight = 56;
    private int safetyBorder = 100;
    /**
     * Offset used by getTileTop and getTileLeft so that tile positions are measured relative to
     * this value of x and y.
     */
    private int size = 40;
    /**
     * Written by mouseMoved as the sum (selectedX) and product (selectedY) of the grid cell under
     * the pointer.
     */
    private int selectedX = 20;
    private int selectedY = 6;

    /**
     * Scales the tile sizes used by getTileTop and getTileLeft.
     */
    private int factor = 1;
    /**
     * Pixels per unit of sum or product; setSize, paintComponent and mouseMoved all scale by it,
     * so changing it rescales the plot and the pointer mapping together.
     */
    private int distance = 7; // dx = dy

    /**
     * The panel only reads this object, so announcements made through it by other code show on the
     * next repaint.
     */
    private SumProductKnowledge knowledge;


    public DrawingPane(SumProductKnowledge kbase)
        {
            // true requests double buffering; the knowledge base must be stored before setSize
            // reads its tables.
            super(true);
            knowledge = kbase;
            setSize();
            addMouseListener(this);
            addMouseMotionListener(this);
        }

    /**
     * Width is distance times the largest sum and height is distance times the largest product.
     * Element 0 of the last row is non-null only when at least one state exists. This runs from
     * the constructor, so a later reset() does not resize the panel unless it is called again.
     */
    public void setSize()
        {
            SumProductNode[][] table = knowledge.getKnowledgeBaseSum();
            int w = distance * table[table.length - 1][0].getSum();
            table = knowledge.getKnowledgeBaseProduct();
            int h = distance * table[table.length - 1][0].getProduct();
            setPreferredSize(new Dimension(w, h));
        }

    protected int getTileTop(int x, int y)
        {
            // Example with the field values and factor 1: getTileTop(20, 6) = 100 + 25*16/2 - 56 +
            // 16 = 260.
            return safetyBorder + (y - x + size - 1)
                * factor * tileWidth / 2 - factor * tileHeight + factor *
                tileWidth;
        }

    protected int getTileLeft(int x, int y)
        {
            // Example with the field values and factor 1: getTileLeft(20, 6) = 100 +
            // (20+6-40+1)*16 = 100 - 208 = -108.
            return safetyBorder + (x + y - size + 1) * factor * tileWidth;
        }

    protected void paintComponent(Graphics g)
        {
            super.paintComponent(g);
            g.setColor(Color.WHITE);
            // Painting white over everything matters for saveFile, where a new TYPE_INT_RGB image
            // starts black.
            g.fillRect(0,0,Integer.MAX_VALUE,Integer.MAX_VALUE);
            Color bar = new Color(230,230,230);
            g.setFont(new Font("Arial", Font.PLAIN , 8));

            SumProductNode[][] table = knowledge.getKnowledgeBaseProduct();
            // One grey bar every 10 products; product p sits at y = distance*(p-3), so with
            // distance 7 the bar for 10 spans y 47 to 55 and is centred on the 5-pixel dots at y
            // 49.
            for (int i = 10; i <= table[table.length-1][0].getProduct(); i += 10)
              {
                g.setColor(bar);
                g.fillRect(0,distance*(i-3)-2,10000,9);
                g.setColor(Color.BLACK);
                g.drawString(i+"",5,distance*(i-3) + 5);
              }


            table = knowledge.getKnowledgeBaseSum();
            // Same scheme for sums, as vertical bars labelled along the top edge.
            for (int i = 10; i <= table[table.length-1][0].getSum(); i += 10)
              {
                g.setColor(bar);
                g.fillRect(distance*(i-3)-2,0,9,10000);
                g.setColor(Color.BLACK);
                g.drawString(i+"",distance*(i-3)-3,10);
              }


            for (int i = 0; i < table.length; i++)
                {
                    // j stops before the last slot because every row ends in an empty slot.
                    for (int j = 0; j < table[i].length - 1; j++)
                        {
                            if (table[i][j].isActive())
                              {
                                g.setColor(Color.RED);
                                // Sum s maps to x = distance*(s-3) and product p to y =
                                // distance*(p-3), so a sum of 3 lands at x 0 and a sum of 10 at x
                                // 49.
                                g.fillOval(distance*(table[i][j].getSum()-3),
                                           distance*(table[i][j].getProduct()-3),
                                           5,5);
                              }
                            else
                              {
                                g.setColor(Color.LIGHT_GRAY);
                                // Offset 1 with size 3 keeps the grey dot centred on the same
                                // point as a 5-pixel red one.
                                g.fillOval(distance*(table[i][j].getSum()-3)+1,
                                           distance*(table[i][j].getProduct()-3)+1,
                                           3,3);
                              }

                            if (j > 0)
                                {
                                    if (table[i][j].isActive())
                                      {
                                          // Sum rows are sorted by product, so the nearest earlier
                                          // active entry is the one directly above; the break
                                          // links only that neighbour, giving a chain of vertical
                                          // segments through the active states of one sum.
                                          for (int k = j - 1; k >= 0; k--)
                                              {
                                              if (table[i][k].isActive()) {
                                                      g.setColor(Color.LIGHT_GRAY);
                                                      // Example with distance 7, products 10 and 21: the
                                                      // segment starts at y 55, just below the upper dot
                                                      // at 49 to 54, and its height 77-7 = 70 ends it at
                                                      // 124, just above the lower dot at 126.
                                                      g.fillRect(distance*(table[i][k].getSum()-3)+2,
                                                                 distance*(table[i][k].getProduct()-3)+6,
                                                                 1,
                                                                 distance*(table[i][j].getProduct()-table[i][k].getProduct())-7);
                                              break;
                                              }
                                          }
                                    }
                                }
                        }
                }

            table = knowledge.getKnowledgeBaseProduct();
            for (int i = 0; i < table.length; i++)
                {
                    // Same linking along product rows, which are sorted by sum, giving horizontal
                    // segments; j starts at 1 because the first entry has no predecessor.
                    for (int j = 1; j < table[i].length - 1; j++)
                        {
                            if (table[i][j].isActive())
                                {
                                    for (int k = j-1; k >= 0; k--)
                                        {
                                            if (table[i][k].isActive())
                                                {
                                                    g.setColor(Color.LIGHT_GRAY);
                                                    g.fillRect(distance*(table[i][k].getSum()-3)+6,
                                                               distance*(table[i][k].getProduct()-3)+2,
                                                               distance*(table[i][j].getSum()-table[i][k].getSum())-7,
                                                               1);
                                                    break;
                                                }
                                        }
                                }
                        }
                }
        }


    /**
     * Renders at the preferred size into an RGB image and writes it as PNG. An IOException is
     * printed and false returned, so the caller can tell that the write failed.
     */
    public boolean saveFile(String bestand)
        {
            try
                {
                    BufferedImage bi = new BufferedImage(getPreferredSize().width,
                        getPreferredSize().height,
                        BufferedImage.TYPE_INT_RGB);
                    Graphics g = bi.createGraphics();
                    // paintComponent is called directly with the image's Graphics, so the file
                    // holds the whole plot at its preferred size rather than only the visible
                    // part.
                    paintComponent(g);
                    g.dispose();
                    // ImageIO.write returns false when it finds no writer for the format, and that
                    // result is passed on to the caller.
                    return ImageIO.write(bi, "PNG", new File(bestand));
                }
            catch (IOException ex)
                {
                    ex.printStackTrace();
                    return false;
                }
        }

    public void mouseClicked(MouseEvent e) { }

    public void mouseEntered(MouseEvent e) { }
    public void mouseExited(MouseEvent e) { }
    public void mousePressed(MouseEvent e) { }
    public void mouseReleased(MouseEvent e) { }

    /**
     * Derives the sum and product under the pointer from the plot's own grid, then scrolls so that
     * cell is centred in the visible area. This runs on every mouse move.
     */
    public void mouseMoved(MouseEvent e) {
        // Inverse of the plot mapping with integer division: with distance 7, any pointer x from
        // 49 to 55 gives sum 10.
        selectedX = e.getX() / distance + 3;
        selectedY = e.getY() / distance + 3;

        // Subtracting half of the visible width minus one cell centres the cell; for example, a
        // visible width of 807 and sum 10 give 49 - 400 = -351.
        int x = distance * (selectedX - 3) -
            (getVisibleRect().width - distance) / 2;
        int y = distance * (selectedY - 3) -
                  (getVisibleRect().height - distance) / 2;
        scrollRectToVisible(new Rectangle(x,y,getVisibleRect().width,getVisibleRect().height));
        repaint();
    }

    public void mouseDragged(MouseEvent e) { }

    /**
     * Initial viewport size a scroll pane uses for this panel, independent of the plot's size.
     */
    public Dimension getPreferredScrollableViewportSize()
        {
            return new Dimension(800,600);
        }


    /**
     * false keeps the panel at its preferred size, so the viewport scrolls instead of stretching
     * or squeezing the plot.
     */
    public boolean getScrollableTracksViewportHeight() { return false; }

    public boolean getScrollableTracksViewportWidth() { return false; }

    public int getScrollableUnitIncrement(Rectangle visibleRect,
                                          int orientation,
                                          int direction)
        {
            // Scrollable passes a positive direction for down or right and a negative one for up
            // or left, so one unit is 16 pixels forward and 32 back with tileWidth 16.
            if (direction == 1)
                {
                    return tileWidth;
                }
            else
                {
                    return 2 * tileWidth;
                }
        }


    public int getScrollableBlockIncrement(Rectangle visibleRect,
                                           int orientation,
                                           int direction)
        {
            if (direction == 1)
                {
                    // Block steps are 80 pixels forward and 160 back with tileWidth 16.
                    return 5 * tileWidth;
                }
            else
                {
                    return 10 * tileWidth;
                }
        }

}
