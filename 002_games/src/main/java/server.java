/*
 * Starts the network Go server from the command line. It sets up logging and global state,
 * optionally changes the log level, creates the Daemon, then reads console commands forever.
 */
import java.util.Scanner;
import java.util.logging.Level;

import org.miterix.util.Console;
import org.miterix.util.LogTool;

import ralmelor.games.net.GetNetInterface;
import ralmelor.games.net.server.Daemon;
import ralmelor.games.net.server.ServerGlobal;

/**
 * <p>Title: 网络围棋服务器</p>
 *
 * <p>Description: 服务器启动程序</p>
 */

public class server {

  public server() {
  }
  
  public static void main(String[] argv) {
      ServerGlobal.log = new LogTool();
      ServerGlobal.init();
      
      // With -g, the next argument is passed to setLevel as a string; -g alone sets the level to
      // ALL.
      if (argv.length >= 1) {
          if (argv[0].equals("-g")) {
              if (argv.length >= 2) {
                  ServerGlobal.log.setLevel(argv[1]);
              } else {
                  ServerGlobal.log.setLevel(Level.ALL);
              }
          }
      }
      
      Daemon server = new Daemon();

      new Console();
      // Each console line is split into whitespace-separated words that are handled one at a time.
      // quit or exit calls setStop, help prints the command hint, and mcode prints the machine
      // code. set and unknown words do nothing.
      while (true) {
          String commd = Console.readLine("tpweiqi server :");
          Scanner cmdScanner = new Scanner(commd);
          while (cmdScanner.hasNext()) {
              String word = cmdScanner.next();
              if (word.equals("quit") || word.equals("exit")) {
                  server.setStop();
                  continue;
              }
              if (word.equals("help")) {
                  Console.printPrompt("tpweiqi server :exit or quit\n");
                  continue;
              }
              if (word.equals("set")) {
                  continue;
              }
              if (word.equals("mcode")) {
                  String s = GetNetInterface.getMachineCode();
                  System.out.println(s);
                  continue;
              }
          }
      }
  }
}
