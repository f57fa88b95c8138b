/*
 * Concatenates text files named on the command line into one output file. main handles help and
 * the no-argument case, stores the arguments in static state, then calls process, which runs three
 * steps in a fixed order. findArgumentTags records where -i and -o sit and takes the output name.
 * readInput reads each file listed between the two tags into the shared output string. writeOutput
 * then writes that string to the named file, so every step relies on the static fields filled in
 * by the steps before it.
 */
package consoleapp;

import java.io.File;
import java.io.PrintWriter;
import java.util.LinkedList;
import java.util.List;
import java.util.Scanner;

import javax.swing.JOptionPane;

public class ConsoleApp {
    /**
     * Files taken from the arguments between -i and -o, in argument order; readInput fills it and
     * then reads it back.
     */
    public static List<File> input   = new LinkedList<>();
    /**
     * Text of every input file joined end to end; readInput builds it and writeOutput prints it.
     */
    public static String     output  = "";
    public static String     outputFileName;
    
    public static String[] global_args;
    public static boolean  problem          = false;
    public static String   currentProblem;
    public static String   problems         = "";
    public static int      problemNumber    = 1;
    // positions of the -i and -o tags in global_args, -1 while not found
    public static int[]    arguments        = {-1,-1};

    public static void main(String[] args)
    {
        try{
            // With no arguments, reading args[0] throws, and the catch below shows an error dialog
            // and exits with status 0.
            if(args[0].equals("--help")){
                System.out.println("**TextFileConcat**"
                    +"\nPossible arguments:"
                    +"\n-i Input1.txt Input2.txt"
                    +"\n-o Output.txt"
                        + "\n'-i' tag MUST be first!"); System.exit(0);}
            global_args = args;
            System.out.println("args[] applied globally...");
        }catch (Exception e){ 
            JOptionPane.showMessageDialog(null, 
                "No arguments were inputted. This is a command-line application.",
                ConsoleApp.class.getName(),JOptionPane.ERROR_MESSAGE);
                    System.exit(0);}
        System.out.println("Attempting to process from args[]...");
        System.out.println("args[]:"); printArgs();
        process();
    }
    public static void printArgs()
    { for (int i = 0; i < global_args.length; i++) { System.out.println("    [" + i + "]: " + global_args[i]); } }
    /**
     * Numbers entries from problemNumber, so the first call appends "Problem 1:..." and leaves the
     * counter at 2.
     */
    public static void add(String prob)
    { problems += ("Problem " +problemNumber+ ":" +prob +"\n"); problemNumber++; }
    public static void process(){
        System.out.print("\n");
        findArgumentTags();
        System.out.print("\n");
        readInput();
        System.out.print("\n");
        writeOutput();
    }
    public static void findArgumentTags()
    {
        for (int i = 0; i < global_args.length; i++) {
            switch(global_args[i])
            {
                case "-i":
                    // With "-i a -i b", the second -i at index 2 is logged as a problem and
                    // arguments[0] keeps 0.
                    if(arguments[0] >= 0) {currentProblem = "-i argument was specified at "+i
                            +", but is already specified at "+arguments[0]+".";
                            add(currentProblem); System.out.println(currentProblem);
                        System.out.println("Using initial specification for -i instead.");
                        break;
                    } 
                    else if (arguments[0] < 0)
                    {
                        System.out.println("-i tag found at "+i+"...");
                        arguments[0] = i;
                    } 
                    break;
                case "-o": 
                    if(arguments[1] >= 0) {currentProblem = "-o argument was specified at "+i
                            +", but is already specified at "+arguments[1]+".";
                            add(currentProblem); System.out.println(currentProblem); 
                        System.out.println("Using initial specification for -o instead.");
                        break;
                    } 
                    else if (arguments[1] < 0)
                    {
                        System.out.println("-o tag found at "+i+"...");
                        arguments[1] = i;
                        // The name is taken from the next argument. -o given as the last
                        // argument leaves it null, as a missing -o does.
                        if(arguments[1]+1 < global_args.length)
                            outputFileName = global_args[(arguments[1]+1)];
                    }
                    break;
                default: System.out.println("Could not find any tags at "+i+"..."); break;
            }
        }
    }
    public static void readInput(){
        // x counts passes so that input.get(x) reads back the file just added in this pass.
        int x = 0;
        System.out.println("Creating virtual files from real files... ");
        // Files are only the arguments strictly between -i and -o. With "-i a.txt b.txt -o
        // out.txt", arguments is {0,3}, so i takes 1 and 2. If -o is absent, arguments[1] stays -1
        // and the loop never runs.
        for(int i = (arguments[0]+1); i < arguments[1]; i++)
        {
            try{
                input.add(new File(global_args[i]));
                System.out.println("Added to input List under "+x+" from args["+i+"]:"
                        +"\n    "+input.get(x).getAbsolutePath());
            }catch (Exception e) {e.printStackTrace();}
            x++;
        }
        System.out.println("Done!");   
        System.out.print("Reading virtual files to Strings... ");
        for(int i = 0; i < input.size(); i++){
            try{
                Scanner scanner = new Scanner(input.get(i));
                StringBuilder sb = new StringBuilder();
                while(scanner.hasNextLine()) sb.append(scanner.nextLine()).append("\n");
                scanner.close();
                output+=sb.toString();
            }catch (Exception e) {e.printStackTrace();}
        }System.out.println("Done.");
    }
    public static void writeOutput(){
        System.out.print("Writing output to '"+outputFileName+"'... ");
        try{
            // A missing -o, or -o with no name after it, leaves outputFileName null. The writer
            // then fails, which is caught and reported as "Failed!".
            PrintWriter out = new PrintWriter(outputFileName);
            out.print(output);
            // Closing flushes the buffered text to the file; before that, nothing may have been
            // written.
            out.close();
            System.out.println("Success!");
        }catch (Exception e) {System.out.println("Failed!");e.printStackTrace();}
    }    
}
