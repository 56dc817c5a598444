import java.awt.BorderLayout;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

public class UserInterface extends JPanel
{
    private DrawingPane drawingPane;
    SumProductKnowledge knowledge;
    
    private static String fname;

    // Default initialisation
    private static int minVal = 2;
    private static int maxVal = 10000;
    private static int maxSum = 100;
    private static int maxProd = 10000;
	
    public static void main( String args[] )
    {
	if (args.length < 1) 
	    {
		System.out.println("Usage:");
		System.out.println("   java -jar SomProduct.jar <filename>");
		System.out.println("   java -jar SomProduct.jar <filename> <minvalue> <maxvalue> <maxsum> <maxproduct>");
		return;
	    }

	// Bounds are read only when exactly five arguments are given; any other count keeps the
	// defaults. A bad number stops parsing there and keeps earlier values, so "5 x 50 500" leaves
	// minVal 5 and the rest at their defaults.
	if (args.length == 5) { // try to read specification
		try {
			minVal = Integer.parseInt(args[1]);
			maxVal = Integer.parseInt(args[2]);
			maxSum = Integer.parseInt(args[3]);
			maxProd = Integer.parseInt(args[4]);
		}
		catch (Exception e) {}
	    }
	// Set before invokeLater so that createAndShowGUI, which is static and runs on the event
	// thread, sees the name and bounds.
	fname = args[0];

	// Als extra Argument is die bestandsnaam meegegeven
	SwingUtilities.invokeLater(new Runnable() {
		public void run() {
		    createAndShowGUI();
		}
	    });
    }

    public UserInterface( String bestand )
    {
	super( new BorderLayout() );
	  
	SumProductKnowledge knowledge = new SumProductKnowledge(minVal,maxVal,maxSum,maxProd);
	drawingPane = new DrawingPane(knowledge);
	      
	//Create the scroll pane and add the drawing pane to it.
	JScrollPane scroller = new JScrollPane( drawingPane );
	      
	add(scroller, BorderLayout.CENTER);
	scroller.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
	scroller.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

	// Now process the instructions in the script file
	try {
		BufferedReader input = new BufferedReader(new FileReader(bestand));
		String line;
		// The script runs inside the constructor on the event thread, so the window appears only
		// after every line is processed.
		while ((line = input.readLine()) != null) {
			// Empty lines are skipped so charAt(0) cannot throw, and lines with any other first
			// character are ignored.
			if ((line.length() > 0)) {
				switch (line.charAt(0)) {
				case '?': // testing a single state
					// The text after the marker is passed on untrimmed.
					System.out.println(line+"\t"+knowledge.test(line.substring(1)));
					break;
				case '*':// Listing all possible Sum-Product states
					System.out.println(line+"\t"+knowledge.listStates(line.substring(1)));
					break;
				case '+':// Saving to file
					String fname = line.substring(1);
					if (drawingPane.saveFile(fname.trim()))
						System.out.println(line+"\tSaved to \""+fname.trim()+"\"");
					break;
				case '!':
					System.out.println(line + "\t" + knowledge.announce(line.substring(1)));
					break;
				}
			}
		}

		input.close();

	} catch (IOException ex) {
		ex.printStackTrace();
	}	    
    }
  

    /**
     * Create the GUI and show it.  For thread safety,
     * this method should be invoked from the
     * event-dispatching thread.
     */
    private static void createAndShowGUI() {
        //Create and set up the window.
        JFrame frame = new JFrame("Som en Product Raadsel");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
 
        //Create and set up the content pane.
        JComponent newContentPane = new UserInterface(fname);
        newContentPane.setOpaque(true); //content panes must be opaque
        frame.setContentPane(newContentPane);
 
        //Display the window.
        frame.pack();
        frame.setVisible(true);
    }
}
