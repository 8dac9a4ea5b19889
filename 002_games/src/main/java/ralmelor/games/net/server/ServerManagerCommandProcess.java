/*
 * Handles administrator console commands sent by a client. serverManagerCommandProcess splits the
 * command text into whitespace tokens, picks a handler by the first token, and puts one response
 * back on the same client, carrying the original command and the handler's text result. Most
 * handlers do not act directly: they build request objects and queue them on the Go record board
 * adapter, the general board adapter or the inner mail adapter, or they edit one of three
 * disabled-user lists. Every handler catches its own exceptions and returns their text, so a
 * malformed command still gets a reply.
 */
package ralmelor.games.net.server;

import java.util.StringTokenizer;
import java.util.Vector;

import ralmelor.games.base.GoBbsDataRequest;
import ralmelor.games.base.GoGameResult;
import ralmelor.games.base.GoRoom;
import ralmelor.games.base.TpMoney;
import ralmelor.games.base.commonbbs.CommonBbsDataRequest;
import ralmelor.games.base.innermail.InnerMailRequest;
import ralmelor.games.net.ClientRequest;
import ralmelor.games.net.ServerResponse;

//服务器管理命令处理
class ServerManagerCommandProcess extends ProcessRoot
{


    /**
     * Collaborators handed in by the constructor and kept for the object's lifetime; the three
     * DisableUserList fields are the lists that the shout, sendmail and login commands edit.
     */
    GoProcess goProcess;
    ProcessLogic1 logic1Process;
    CommonBbsDataAdapter commonBbs;
    InnerMailDataAdapter innerMailDataAdapter;
    DisableUserList shoutDisableUserList;
    DisableUserList sendMailDisableUserList;
    DisableUserList loginDisableUserList;

    ServerManagerCommandProcess(Vector<ClientAdapter> clientVec,Vector<ClientAdapter> waitingClientVec,
                                       Vector<ClientAdapter> loggedClientVec,
                                       Vector<GoRoom> roomVec,
                                       RoomNumberManager roomNumberManager,
                                       LoginAdapter login,
                                       BbsDataAdapter bbs,
                                       CommonBbsDataAdapter commonBbs,
                                       InnerMailDataAdapter innerMailDataAdapter,
                                       GoProcess goProcess,
                                       DisableUserList shoutDisableUserList,
                                       DisableUserList sendMailDisableUserList,
                                       DisableUserList loginDisableUserList,
                                       ProcessLogic1 logic1

                                       )
    {
        // The client vectors, rooms, login adapter and Go board adapter go to ProcessRoot, which
        // is where the handlers below reach them as login and bbsAdapter.
        super(clientVec,waitingClientVec,loggedClientVec,roomVec, roomNumberManager,login,bbs);
        this.goProcess = goProcess;
        this.logic1Process = logic1;
        this.commonBbs = commonBbs;
        this.innerMailDataAdapter = innerMailDataAdapter;
        this.shoutDisableUserList = shoutDisableUserList;
        this.sendMailDisableUserList = sendMailDisableUserList;
        this.loginDisableUserList = loginDisableUserList;
    }

    /**
     * Entry point for one admin command: parses the text and answers with one ServerResponse put
     * on clientAd; an empty command or an unmatched first word keeps the default result text.
     */
    void serverManagerCommandProcess(ClientAdapter clientAd, ClientRequest cr)
    {
        ServerResponse sr = new ServerResponse();
        sr.type = 123;
        sr.serverManagerCommand = cr.serverManagerCommand;
        // Default result, kept when the token array is empty or no branch below matches the first
        // token.
        sr.serverManagerCommandResult = " command donot exist.";
        String[] command = parseCommand(cr.serverManagerCommand);
        if (command.length > 0)
        {
          // Branches test the first token with startsWith, so words such as gobbsdel or bbscopy2
          // reach the gobbs and bbs handlers, which then choose by exact word; only gosetresult
          // must match exactly here.
          if (command[0].startsWith("gobbs"))
          {
            // A gobbs-prefixed word that the handler does not recognise gives an empty result
            // string, not the default text.
            sr.serverManagerCommandResult = goBbsCommandProcess(command,clientAd);
          }
          else if (command[0].startsWith("money"))
          {
              //金钱管理
            sr.serverManagerCommandResult = moneyCommandProcess(command,clientAd);
          }
          else if (command[0].startsWith("help"))
          {
            sr.serverManagerCommandResult = helpCommandProcess(command,clientAd);
          }
          else if (command[0].startsWith("memorystatus"))
          {
            sr.serverManagerCommandResult = memoryStatus(command,clientAd);
          }
          else if(command[0].startsWith("bbs"))
          {
            sr.serverManagerCommandResult = bbsCommandProcess(command,clientAd);
          }
          else if(command[0].startsWith("serverversion"))
          {
              // Fixed version text with a leading space and trailing newline, the same layout used
              // by the two limit readers below.
              sr.serverManagerCommandResult = " 1010\n";
          }
          else if(command[0].startsWith("setonlinelimit"))
          {
          }
          else if(command[0].startsWith("getonlinelimit"))
          {
              // Reads the current value from ServerGlobal; any further tokens are ignored.
              sr.serverManagerCommandResult = " "+ServerGlobal.getOnLineLimit()+"\n";
          }
          else if(command[0].startsWith("setuserlimit"))
          {
          }
          else if(command[0].startsWith("getuserlimit"))
          {
              sr.serverManagerCommandResult = " "+ServerGlobal.getUserLimit()+"\n";
          }
          else if(command[0].startsWith("mailfreespace"))
          {
            // Any word starting with mailfreespace lands here, but the handler acts only on the
            // exact word.
            sr.serverManagerCommandResult = mailCommandProcess(command,clientAd);
          }
          else if(command[0].startsWith("trace"))
          {
            sr.serverManagerCommandResult = traceCommandProcess(command,clientAd);
          }
          else if(command[0].startsWith("sendmail"))
          {
            // The sendmail, login and shout handlers share one pattern, each editing its own
            // disabled-user list.
            sr.serverManagerCommandResult = setSendmailCommandProcess(command,clientAd);
          }
          else if(command[0].startsWith("login"))
          {
            sr.serverManagerCommandResult = setLoginCommandProcess(command,clientAd);
          }
          else if(command[0].startsWith("shout"))
          {
            sr.serverManagerCommandResult = setShoutCommandProcess(command,clientAd);
          }
          else if(command[0].equals("gosetresult"))
          {
            sr.serverManagerCommandResult = goSetResultCommandProcess(command,clientAd);
          }
        }

        // Sent after dispatch, whatever the handler returned, including an empty string when the
        // handler matched no sub-command.
        clientAd.put(sr);
    }

    /**
     * Forces a result on a game room and expects exactly "gosetresult room word". The room is
     * typed 1-based and passed to goProcess.setGameResult as a 0-based index, so "gosetresult 3
     * peace" sets result 3 on index 2. The room token is parsed before the word is checked, so a
     * non-numeric room returns the NumberFormatException text even when the word is also wrong.
     */
    private String goSetResultCommandProcess(String sPara[],ClientAdapter clientAd)
    {
      StringBuilder str = new StringBuilder("");
     try
     {
       if (sPara.length == 3)
       {
         Integer roomNumberObj = new Integer(sPara[1]);
         GoGameResult  ggr = new GoGameResult();
         // winMode is fixed at 5 for every result set through this command.
         ggr.winMode = 5;
         // The words map to result codes 1 to 4 in the order blackwin, whitewin, peace,
         // resultless; any other word returns early without calling goProcess.
         if (sPara[2].equals("blackwin"))
         {
           ggr.result = 1;
         }
         else if (sPara[2].equals("whitewin"))
         {
           ggr.result = 2;
         }
         else if (sPara[2].equals("peace"))
         {
           ggr.result = 3;
         }
         else if (sPara[2].equals("resultless"))
         {
           ggr.result = 4;
         }
         else
         {
           str.append( "command unknown .");
           return str.toString();
         }

         goProcess.setGameResult(ggr,roomNumberObj.intValue()-1);
         str.append( "command is executed .");
       }
       else
       {
         str.append( "command unknown .");
         return str.toString();
       }
     }
    catch (Exception ex)
    {
      // Any exception, including one thrown from setGameResult, becomes the reply text instead of
      // reaching the dispatcher.
      str.append(ex.toString());
    }

    return str.toString();

    }


    /**
     * Accepts "trace enable" or "trace disable" and reports success for either; any other second
     * word or token count is reported as unknown.
     */
    private String traceCommandProcess(String sPara[],ClientAdapter clientAd)
    {
      StringBuilder str = new StringBuilder("");
     try
     {
       if (sPara.length == 2)
       {
         if (sPara[1].equals("enable"))
         {
         }
         else if (sPara[1].equals("disable"))
         {
         }
         else
         {
           str.append( "command unknown .");
           return str.toString();
         }
         str.append( "command is executed .");
       }
       else
       {
         str.append( "command unknown .");
         return str.toString();
       }
     }
     catch (Exception ex)
     {
       str.append(ex.toString());
     }
    return str.toString();
    }

    /**
     * Parses sPara[1] as an int and stores it in ServerGlobal as the online limit; a missing or
     * non-numeric argument returns the exception text.
     */
    private String setOnLineLimit(String sPara[],ClientAdapter clientAd)
    {
      StringBuilder str = new StringBuilder("");
    try
    {
      ServerGlobal.setOnLineLimit(new Integer(sPara[1]).intValue());
      str.append( "command is executed .");
    }
    catch (Exception ex)
    {
      str.append(ex.toString());
    }
    return str.toString();
    }

    /**
     * Same handling as setOnLineLimit, but the parsed value goes to ServerGlobal as the user
     * limit.
     */
    private String setUserLimit(String sPara[],ClientAdapter clientAd)
    {
      StringBuilder str = new StringBuilder("");

    try
    {
        ServerGlobal.setUserLimit(new Integer(sPara[1]).intValue());
        str.append( "command is executed .");
    }
    catch (Exception ex)
    {
      str.append(ex.toString());
    }
  return str.toString();
    }

    /**
     * Reports the JVM's free, max and total memory in bytes, one value per line, read from Runtime
     * at the moment of the call; arguments are ignored.
     */
    private String memoryStatus(String sPara[],ClientAdapter clientAd)
    {
      StringBuilder str = new StringBuilder("");
      try
      {
        Runtime r = Runtime.getRuntime();
        str.append("\n free memory  = " + r.freeMemory());
        str.append("\n max  memory  = " + r.maxMemory());
        str.append("\n total memory = " + r.totalMemory());
      }
      catch(Exception ex)
      {
         str.append(ex.toString());
      }
      return str.toString();
    }


    /**
     * For the exact word mailfreespace, queues an InnerMailRequest of type 15 on the inner mail
     * adapter and reports success once putRequest returns. Other words that share the prefix
     * return an empty string.
     */
    private String mailCommandProcess(String sPara[],ClientAdapter clientAd)
    {
        StringBuilder cmd = new StringBuilder("");
        try
        {
            if(sPara[0].equals("mailfreespace"))
            {
                InnerMailRequest csr = new InnerMailRequest();
                csr.type = 15;
                this.innerMailDataAdapter.putRequest(csr,clientAd);
                cmd.append("command is executed .");
            }

        }
        catch(Exception ex)
        {
            cmd.append(ex.toString());
            // This handler also prints the stack trace to standard error, besides returning the
            // exception text.
            ex.printStackTrace();
        }
        return cmd.toString();
    }

    /**
     * Builds CommonBbsDataRequest objects for the general board and queues them on commonBbs. Item
     * numbers are typed 1-based and stored 0-based.
     */
    private String bbsCommandProcess(String sPara[],ClientAdapter clientAd)
    {
        StringBuilder cmd = new StringBuilder("");
        try
        {
            // Because of startsWith together with the four-token check, a bbscopy2 command with
            // exactly four tokens is handled here as a single copy. Example: "bbscopy news 3
            // archive" queues one type-8 request for item 2 of news into archive.
            if(sPara[0].startsWith("bbscopy")&& sPara.length == 4)
            {
                CommonBbsDataRequest csr = new CommonBbsDataRequest();
                csr.type = 8;
                csr.sourceTopicName = sPara[1];
                csr.destTopicName = sPara[3];
                csr.itemNumber = Integer.parseInt(sPara[2]) - 1;
                this.commonBbs.putRequest(csr,clientAd);
                cmd.append("command is executed .");
            }
            else if(sPara[0].equals("bbscopy2"))
            {
                // Copies a run of items: "bbscopy2 news 5 3 archive" queues three requests for
                // items 4, 5 and 6. A length of zero or less queues nothing but still reports
                // success.
                int number = Integer.parseInt(sPara[2]) - 1;
                int length = Integer.parseInt(sPara[3]);
                for(int i = 0;i < length;i++)
                {
                    CommonBbsDataRequest csr = new CommonBbsDataRequest();
                    csr.type = 8;
                    csr.sourceTopicName = sPara[1];
                    csr.destTopicName = sPara[4];
                    csr.itemNumber = number + i;
                    this.commonBbs.putRequest(csr,clientAd);
                }
                cmd.append("command is executed .");
            }
            else if(sPara[0].equals("bbsmove"))
            {
                // A move is queued as two requests in this order: the type-8 request copying the
                // item to the destination, then a type-4 request on the source topic for the same
                // index.
                CommonBbsDataRequest csr = new CommonBbsDataRequest();
                csr.type = 8;
                csr.sourceTopicName = sPara[1];
                csr.destTopicName = sPara[3];
                csr.itemNumber = Integer.parseInt(sPara[2]) - 1;
                this.commonBbs.putRequest(csr,clientAd);

                CommonBbsDataRequest csr2 = new CommonBbsDataRequest();
                csr2.type = 4;
                csr2.topicName = sPara[1];
                csr2.itemNumber = Integer.parseInt(sPara[2]) - 1;
                this.commonBbs.putRequest(csr2,clientAd);
                cmd.append("command is executed .");
            }
            else if(sPara[0].equals("bbsmove2"))
            {

            }
            else if(sPara[0].equals("bbsdel"))
            {

            }
            else if(sPara[0].equals("bbsdel2"))
            {

            }
            else if(sPara[0].equals("bbsfreespace"))
            {
                   // Carries no topic or item number; only the type is set.
                   CommonBbsDataRequest csr = new CommonBbsDataRequest();
                   csr.type = 9;

                   this.commonBbs.putRequest(csr,clientAd);
                   cmd.append("command is executed .");
            }
        }
        catch(Exception ex)
        {
            // As in mailCommandProcess, the stack trace is printed as well as returned.
            cmd.append(ex.toString());
            ex.printStackTrace();
        }
        return cmd.toString();
    }

    /**
     * Builds GoBbsDataRequest objects for game records and queues them on bbsAdapter; record
     * numbers are typed 1-based and stored 0-based in qiPuNumber. Only gobbscopy checks the token
     * count, so a short command for the other words ends in an ArrayIndexOutOfBoundsException,
     * whose text becomes the reply.
     */
    private String goBbsCommandProcess(String sPara[],ClientAdapter clientAd)
    {
      StringBuilder str = new StringBuilder("");
       try
      {
        if (sPara[0].equals("gobbscopy")&& sPara.length == 4 )//将某个人的一个棋谱复制到另一个人的固定目录下
        {
          GoBbsDataRequest gbr = new GoBbsDataRequest();
          gbr.type = 8;
          gbr.sourceTopicName = sPara[1];
          gbr.destTopicName = sPara[3];
          gbr.qiPuNumber = Integer.parseInt(sPara[2])-1;
          bbsAdapter.putRequest(gbr,clientAd);
          str.append( "command is executed .");
      }
        else if (sPara[0].equals("gobbscopy2"))//将某人的一段棋谱复制到另一个人的固定目录下
        {
          // toNumber is used as a count, not an end index: "gobbscopy2 a 2 3 b" queues copies of
          // records 1, 2 and 3 (0-based) from a to b.
          int fromNumber = Integer.parseInt(sPara[2])-1;
          int toNumber = Integer.parseInt(sPara[3]);
          for (int i=0;i<toNumber;i++)
          {
              GoBbsDataRequest gbr = new GoBbsDataRequest();
              gbr.type = 8;
              gbr.sourceTopicName = sPara[1];
              gbr.destTopicName = sPara[4];
              gbr.qiPuNumber = fromNumber+i;
              bbsAdapter.putRequest(gbr,clientAd);
          }
          str.append( "command is executed .");
        }
        else if (sPara[0].equals("gobbscopy3"))
        {

        }
        else if (sPara[0].equals("gobbsmove"))//将某个人的一个棋谱移动到另一个人的固定目录下
        {
          // Same two-step order as bbsmove: the copy request is queued before the type-4 request
          // that gobbsdel also uses.
          GoBbsDataRequest gbr = new GoBbsDataRequest();
          gbr.type = 8;
          gbr.sourceTopicName = sPara[1];
          gbr.destTopicName = sPara[3];
          gbr.qiPuNumber = Integer.parseInt(sPara[2])-1;
          bbsAdapter.putRequest(gbr,clientAd);

          GoBbsDataRequest gbr2 = new GoBbsDataRequest();
          gbr2.type = 4;
          gbr2.topicName = sPara[1];
          gbr2.qiPuNumber = Integer.parseInt(sPara[2])-1;
          bbsAdapter.putRequest(gbr2,clientAd);
          str.append( "command is executed .");
        }
        else if (sPara[0].equals("gobbsmove2"))//将某人的一段棋谱移动到另一个人的固定目录下
        {
          // Requests are queued pair by pair, so "gobbsmove2 a 1 2 b" queues copy 0, type-4 for 0,
          // copy 1, type-4 for 1.
          int fromNumber = Integer.parseInt(sPara[2])-1;
          int toNumber = Integer.parseInt(sPara[3]);
          for (int i=0;i<toNumber;i++)
          {
              GoBbsDataRequest gbr = new GoBbsDataRequest();
              gbr.type = 8;
              gbr.sourceTopicName = sPara[1];
              gbr.destTopicName = sPara[4];
              gbr.qiPuNumber = fromNumber+i;
              bbsAdapter.putRequest(gbr,clientAd);

              GoBbsDataRequest gbr2 = new GoBbsDataRequest();
              gbr2.type = 4;
              gbr2.topicName = sPara[1];
              gbr2.qiPuNumber = fromNumber+i;
              bbsAdapter.putRequest(gbr2,clientAd);
          }
          str.append( "command is executed .");
        }
        else if (sPara[0].equals("gobbsdel"))//删除某人的一个棋谱
        {
          GoBbsDataRequest gbr = new GoBbsDataRequest();
          gbr.type = 4;
          gbr.topicName = sPara[1];
          gbr.qiPuNumber = Integer.parseInt(sPara[2])-1;
          bbsAdapter.putRequest(gbr,clientAd);
          str.append( "command is executed .");
        }
        else if (sPara[0].equals("gobbsdel2"))//删除某人的一段棋谱
        {
          // "gobbsdel2 a 4 2" queues type-4 requests for indexes 3 and 4 of topic a; a count of
          // zero or less queues nothing but still reports success.
          int fromNumber = Integer.parseInt(sPara[2])-1;
          int toNumber = Integer.parseInt(sPara[3]);
          for (int i=0;i<toNumber;i++)
          {
              GoBbsDataRequest gbr = new GoBbsDataRequest();
              gbr.type = 4;
              gbr.topicName = sPara[1];
              gbr.qiPuNumber = fromNumber+i;
              bbsAdapter.putRequest(gbr,clientAd);
          }
          str.append( "command is executed .");
        }
        else if (sPara[0].equals("gobbsdel3"))
        {

        }
        else if (sPara[0].equals("gobbsfreespace"))
        {
         // Carries only the type, with no topic or record number.
         GoBbsDataRequest gbr = new GoBbsDataRequest();
         gbr.type = 9;
         bbsAdapter.putRequest(gbr,clientAd);
         str.append( "command is executed .");
        }
     }
    catch (Exception ex)
    {
      str.append(ex.toString());
    }
    return str.toString();
    }

    /**
     * Acts only on the exact word moneyadd with three tokens: the amount string goes to the
     * TpMoney constructor, and login.addMoneyNoTax credits the named user. Any other
     * money-prefixed word returns an empty string.
     */
    private String moneyCommandProcess(String sPara[],ClientAdapter clientAd)
    {
      StringBuilder str = new StringBuilder("");
      try
      {
          if (sPara[0].equals("moneyadd"))//moneyadd 用户名 金钱
          {
              if (sPara.length == 3)
              {
                  TpMoney money = new TpMoney(sPara[2]);
                  this.login.addMoneyNoTax(sPara[1],money,clientAd);
                  str.append( "command is executed .");
              }
              else
              {
                  // Returned for moneyadd with any token count other than three, so no partial
                  // credit is attempted.
                  str.append(" wrong args number : example : moneyadd username number");
              }
          }
      }
      catch (Exception ex)
      {
        str.append(ex.toString());
      }
      return str.toString();

    }

    /**
     * Manages the sendmail disabled-user list: enable removes a user, disable adds an entry that
     * lasts a number of days, and list prints every entry. sPara[1] is read before any length
     * check, so a bare "sendmail" replies with an ArrayIndexOutOfBoundsException message.
     */
    private String setSendmailCommandProcess(String sPara[],ClientAdapter clientAd)
    {
        StringBuilder str = new StringBuilder("");
      try
      {
          if (sPara[1].equals("enable") && sPara.length == 3)  //sendmail enable user
            {
              this.sendMailDisableUserList.del(sPara[2]);
              str.append( "command is executed .");
            }
          else if (sPara[1].equals("disable") && sPara.length == 4)  //sendmail disable user day
            {
              DisabledUser du = new DisabledUser();
              du.userName = sPara[2];
              du.startTime = System.currentTimeMillis();
              // Days become milliseconds as days*3600*24*1000. Long.parseLong makes this long
              // arithmetic, so 2 days give an end time 172,800,000 ms after the start.
              du.endTime = du.startTime + Long.parseLong(sPara[3]) * 3600 * 24 * 1000;
              this.sendMailDisableUserList.add(du);
              str.append( "command is executed .");
            }
          else if(sPara[1].equals("list"))
          {
              // Entries come from the vector that copyAll returns, one per line through
              // DisabledUser.toString; an empty list gives an empty reply.
              Vector<DisabledUser> vec = this.sendMailDisableUserList.copyAll();
              for(DisabledUser du : vec)
              {
                  str.append("\n"+du.toString());
              }
          }

      }
      catch (Exception ex)
      {
        str.append(ex.toString());
      }
    return str.toString();
    }

    /**
     * The same enable, disable and list handling as setSendmailCommandProcess, applied to the
     * login disabled-user list.
     */
    private String setLoginCommandProcess(String sPara[],ClientAdapter clientAd)
    {
        StringBuilder str = new StringBuilder("");
      try
      {
          if (sPara[1].equals("enable") && sPara.length == 3)  //login enable user
            {
              this.loginDisableUserList.del(sPara[2]);
              str.append( "command is executed .");
            }
          else if (sPara[1].equals("disable") && sPara.length == 4)  //login disable user day
            {
              DisabledUser du = new DisabledUser();
              du.userName = sPara[2];
              du.startTime = System.currentTimeMillis();
              // Same day-to-millisecond conversion as in the sendmail handler.
              du.endTime = du.startTime + Long.parseLong(sPara[3]) * 3600 * 24 * 1000;
              this.loginDisableUserList.add(du);
              str.append( "command is executed .");
            }
          else if(sPara[1].equals("list"))
          {
              Vector<DisabledUser> vec = this.loginDisableUserList.copyAll();
              for(DisabledUser du : vec)
              {
                  str.append("\n"+du.toString());
              }
          }
      }
      catch (Exception ex)
      {
        str.append(ex.toString());
      }
    return str.toString();

    }

    /**
     * The same enable, disable and list handling again, applied to the shout disabled-user list.
     */
    private String setShoutCommandProcess(String sPara[],ClientAdapter clientAd)
    {
        StringBuilder str = new StringBuilder("");
      try
      {
              if (sPara[1].equals("enable") && sPara.length == 3)  //shout enable user
                {
                  this.shoutDisableUserList.del(sPara[2]);
                  str.append( "command is executed .");
                }
              else if (sPara[1].equals("disable") && sPara.length == 4)  //shout disable user day
                {
                  DisabledUser du = new DisabledUser();
                  du.userName = sPara[2];
                  du.startTime = System.currentTimeMillis();
                  du.endTime = du.startTime + Long.parseLong(sPara[3]) * 3600 * 24 * 1000;
                  this.shoutDisableUserList.add(du);
                  str.append( "command is executed .");
                }
              else if(sPara[1].equals("list"))
              {
                  Vector<DisabledUser> vec = this.shoutDisableUserList.copyAll();
                  for(DisabledUser du : vec)
                  {
                      str.append("\n"+du.toString());
                  }
              }
      }
      catch (Exception ex)
      {
        str.append(ex.toString());
      }
    return str.toString();
    }




    /**
     * Returns every helpContent line, each prefixed with a newline and two spaces; arguments are
     * ignored.
     */
    private String helpCommandProcess(String sPara[],ClientAdapter clientAd)
    {
        StringBuilder str = new StringBuilder("");
    try
    {
      for (int i=0;i<helpContent.length;i++)
      {
        str.append( "\n  " + helpContent[i]);
      }
    }
    catch(Exception ex)
    {
      str.append(ex.toString());
    }
    return str.toString();
    }


    /**
     * Splits on StringTokenizer's default delimiters (space, tab, newline, carriage return, form
     * feed), so runs of spaces give no empty tokens and blank input gives an empty array.
     */
    private String[] parseCommand(String str)
    {
        StringTokenizer st = new StringTokenizer(str);
        String[] commandString = new String[st.countTokens()];
        int i = 0;
        while (st.hasMoreTokens())
        {
            commandString[i] = st.nextToken();
            i++;
        }
        return commandString;

    }

    /**
     * Usage lines returned by the help command, in display order; number arguments are typed
     * 1-based, and length is a count of consecutive items.
     */
    private static String[] helpContent =
            {"gobbscopy  topic1 number topic2",
            "gobbscopy2 topic1 number length topic2",
            "gobbsmove  topic1 number topic2",
            "gobbsmove2 topic1 number length topic2",
            "gobbsdel   topic number ",
            "gobbsdel2  topic number length",
            "gobbsfreespace", 
            "bbscopy  topic1 number topic2",
            "bbscopy2 topic1 number length topic2",
            "bbsmove  topic1  number topic2",
            "bbsfreespace",
            "mailfreespace",

            "serverversion",
            "memorystatus",
            "getonlinelimit ",
            "getuserlimit",

            "moneyadd username money",

            "local goupload directory topic",

            "shout disable   username days",
            "shout enable   username ",
            "shout list",

            "sendmail disable  username days",
            "sendmail enable  username ",
            "sendmail list",
            "login disable username days",
            "login enable  username ",
            "login list",
            "gosetresult roomnumber blackwin/whitewin/peace/resultless"
            };

}
