/*
 * Handles the Go side of the server. It covers invitations and challenges between online users,
 * opening a room for two players, relaying each game record item to the room, spectators' bets and
 * the end of a game. switchProcess dispatches client requests by type, while giveUp,
 * breakLineTimeOut and setGameResult are called from elsewhere in the server. A game's state lives
 * in its GoRoom: the record's item list, the count of normal moves, the two pending score
 * confirmations and the betting pool. Most replies are ServerResponse type 70 wrapping a
 * GoServerResponse; room creation uses 30 and money changes 120.
 */
package ralmelor.games.net.server;

import java.util.LinkedList;
import java.util.Vector;

import ralmelor.games.base.GameResult;
import ralmelor.games.base.GoGamblingGameInfo;
import ralmelor.games.base.GoGamblingOneUserInfo;
import ralmelor.games.base.GoGameRecord;
import ralmelor.games.base.GoGameResult;
import ralmelor.games.base.GoGameRule;
import ralmelor.games.base.GoRecordQiZi;
import ralmelor.games.base.GoRoom;
import ralmelor.games.base.Level;
import ralmelor.games.base.RoomStatus;
import ralmelor.games.base.TpMoney;
import ralmelor.games.base.UsernameAndMoney;
import ralmelor.games.net.ClientRequest;
import ralmelor.games.net.GoClientRequest;
import ralmelor.games.net.GoServerResponse;
import ralmelor.games.net.ServerResponse;

//围棋对弈处理: 邀请、挑战、对局、棋谱、投注
class GoProcess extends ProcessRoot
{
    /**
     * The shared user lists, rooms and helpers go to ProcessRoot; only goGameMem is kept here.
     */
    GoProcess(Vector<ClientAdapter> waitLogin,Vector<ClientAdapter> onLine,
            Vector<ClientAdapter> breakLine,Vector<GoRoom> rooms,
            RoomNumberManager roomNumberManager,LoginAdapter login,BbsDataAdapter bbsAdapter,
            GoGameRecordAdapter goGameMem)
    {
        super(waitLogin,onLine,breakLine,rooms,roomNumberManager,login,bbsAdapter);
        this.goGameMem = goGameMem;
    }

    /**
     * Serves index and record reads and stores the record of every game that ends in gameOver.
     */
    GoGameRecordAdapter goGameMem;


    /**
     * Request types not listed are ignored.
     */
    void switchProcess(ClientAdapter adapter,ClientRequest request)
    {
        GoClientRequest goRequest = request.goRequest;
        switch (goRequest.type)
        {
            case GoClientRequest.CHALLENGE_INVENTION:
                inventionProcess(adapter,goRequest.inventionUser);
                break;
            case GoClientRequest.AGREE_INVENTION:
                agreeInventionProcess(adapter,goRequest.inventionUser);
                break;
            case GoClientRequest.CHALLENGE:
                challengeProcess(adapter,goRequest.challenge_rule);
                break;
            case GoClientRequest.AGREE_CHALLENGE:
                agreeChallengeProcess(adapter,goRequest.beAgreedRule);
                break;
            case GoClientRequest.REFUSE_CHALLENGE:
                refuseProcess(adapter,goRequest.beRefusedUser);
                break;
            case GoClientRequest.SEND_IN_GAME_RECORD_QIZI:
                // The room is looked up by the number in the request; a missing room arrives as
                // null and recordQiZiProcess drops it.
                recordQiZiProcess(adapter,search(rooms,goRequest.inGameRqzRoomNumber),goRequest.inGameRqz);
                break;
            case GoClientRequest.GET_GAME_INDEX:
                // The requester's adapter is handed on and nothing is sent from here; the answer
                // comes through goGameRecordResultProcess.
                goGameMem.readIndex(goRequest.userNameOfGameIndex,goRequest.pageNumberOfGameIndex,adapter);
                break;
            case GoClientRequest.READ_OLD_GAME_RECORD:
                goGameMem.readRecrod(goRequest.userNameOfOldGame,goRequest.numberOfOldGame,adapter);
                break;
            case GoClientRequest.GAMBLING:
                gamblingProcess(adapter,goRequest);
                break;
        }
    }

    // 棋谱索引和棋谱的读取结果
    void goGameRecordResultProcess(GoGameRecordResult result)
    {
        ServerResponse res = new ServerResponse();
        res.type = 70;
        res.goResponse = new GoServerResponse();
        // Reply 50 answers an index read with its page number and 51 a record read; any other
        // command type sends nothing.
        if (result.command.type == GoGameRecordCommand.GET_INDEX)
        {
            res.goResponse.type = 50;
            res.goResponse.userNameOfGoGameIndex = result.command.userName;
            res.goResponse.returnGoGameIndex = result.allIndex;
            res.goResponse.pageNumberOfGameIndex = result.pageNumber;
        }
        else if (result.command.type == GoGameRecordCommand.READ_RECORD)
        {
            res.goResponse.type = 51;
            res.goResponse.userNameOfGoGameRecord = result.command.userNameOfRecord;
            res.goResponse.returnGoGameRecord = result.record;
        }
        else
            return;
        // The reply goes to the adapter stored in the command.
        result.command.source.put(res);
    }

    // 对局者中途退出: 认输
    void giveUp(ClientAdapter adapter,GoRoom r)
    {
        GoRecordQiZi rqz = new GoRecordQiZi();
        rqz.type = GoRecordQiZi.GIVE_UP;
        rqz.whoGiveUp = adapter.info.userName;
        // Going through recordQiZiProcess means a resignation counts only while the room is
        // playing and the user is one of its players.
        recordQiZiProcess(adapter,r,rqz);
    }

    // 对局者断线超时: 判负 (此时他已不在房间里)
    void breakLineTimeOut(ClientAdapter adapter,GoRoom r)
    {
        // The item is sent with no sender to skip, so every member still in the room gets it, and
        // the leaver's adapter is passed on so registGameResult can find the player off the online
        // list.
        if ((!r.isPlaying()) || (!r.isRunner(adapter.info.userName)))
            return;
        GoRecordQiZi rqz = new GoRecordQiZi();
        rqz.type = GoRecordQiZi.BREAK_LINE;
        rqz.whoBreakLine = adapter.info.userName;
        r.record.mem.add(rqz);
        sendRecordQiZi(r,rqz,null);
        gameOver(r,loseResult(r,adapter.info.userName,GoGameResult.WIN_MODE_BREAK_LINE_WIN),adapter);
    }

    // 管理命令 gosetresult: 传入的是房间号减一
    void setGameResult(GoGameResult result,int roomIndex)
    {
        // roomIndex 0 means room number 1; a missing room or one not playing is left alone, and
        // the given result ends the game with no source adapter.
        GoRoom r = search(rooms,roomIndex+1);
        if ((r == null) || (!r.isPlaying()))
            return;
        gameOver(r,result,null);
    }


    // 在大厅邀请某用户对弈
    private void inventionProcess(ClientAdapter adapter,String inventionUser)
    {
        // Only online users can be invited: the inviter gets reply 42 with a reason when the
        // target is gone or refuses invitations, otherwise the target gets reply 10 naming the
        // inviter.
        ClientAdapter dest = search(onLine,inventionUser);
        if (dest == null)
        {
            notAvailable(adapter,inventionUser,GoServerResponse.BE_CHALLENGED_USER_NOT_ON_NET);
            return;
        }
        if (!dest.info.go.isAcceptInvitation)
        {
            notAvailable(adapter,inventionUser,GoServerResponse.BE_CHALLENGED_USER_REFUSE_CHALLENGE);
            return;
        }
        ServerResponse res = new ServerResponse();
        res.type = 70;
        res.goResponse = new GoServerResponse();
        res.goResponse.type = 10;
        res.goResponse.inventionUser = adapter.info.userName;
        dest.put(res);
    }

    // 同意邀请: 为两人开一个房间
    private void agreeInventionProcess(ClientAdapter adapter,String inventionUser)
    {
        // Here adapter is the user who agrees and inventionUser the one who invited.
        ClientAdapter source = search(onLine,inventionUser);
        if (source == null)
        {
            notAvailable(adapter,inventionUser,GoServerResponse.BE_CHALLENGED_USER_NOT_ON_NET);
            return;
        }
        // If either user already holds roomMaxLimit rooms, no room is made and neither side is
        // told.
        if ((source.tmpInfo.go.roomTotal() >= ServerGlobal.setting.roomMaxLimit)
            || (adapter.tmpInfo.go.roomTotal() >= ServerGlobal.setting.roomMaxLimit))
            return;
        GoRoom newGameRoom = new GoRoom();
        // The room takes a number from roomNumberManager and joins the shared list before either
        // user enters.
        newGameRoom.roomNumber= roomNumberManager.create();
        rooms.add(newGameRoom);
        newGameRoom.gamblingInfo = new GoGamblingGameInfo();

        // 邀请者是第一个成员, 由他提出对局规则
        newGameRoom.goInAndModifyAdapterGoTmpInfo(source);
        newGameRoom.goInAndModifyAdapterGoTmpInfo(adapter);

        ServerResponse res = new ServerResponse();
        res.type = 30;
        res.createdRoom = newGameRoom;
        // Reply 30 with the new room goes to every user.
        sendToEveryUser(res);
    }

    // 带规则的挑战, 转给规则中的对方
    private void challengeProcess(ClientAdapter adapter,GoGameRule rule)
    {
        // rule.dest names the challenged user, who gets the rule as reply 41; the room is not
        // checked here.
        ClientAdapter dest = search(onLine,rule.dest);
        if (dest == null)
        {
            notAvailable(adapter,rule.dest,GoServerResponse.BE_CHALLENGED_USER_NOT_ON_NET);
            return;
        }
        ServerResponse res = new ServerResponse();
        res.type = 70;
        res.goResponse = new GoServerResponse();
        res.goResponse.type = 41;
        res.goResponse.challenge_rule = rule;
        dest.put(res);
    }

    // 同意挑战: 开始对局
    private void agreeChallengeProcess(ClientAdapter adapter,GoGameRule rule)
    {
        // rule.source is the challenger; both must be online members of that room and it must not
        // be playing yet, or the agreement is dropped without a reply.
        GoRoom r = search(rooms,rule.roomNumber);
        ClientAdapter source = search(onLine,rule.source);
        if ((r == null) || (source == null) || r.isPlaying())
            return;
        if ((!r.isMember(source)) || (!r.isMember(adapter)))
            return;

        rule.selectBlackAndWhite(source.info,adapter.info);
        // 棋谱里记下开局时的级别, 对局后级别可能变化
        rule.blackLevel = new Level(rule.blackLevel.value());
        rule.whiteLevel = new Level(rule.whiteLevel.value());
        // The room gets a fresh record and an empty betting pool, so bets placed before the game
        // are discarded without refund.
        GoGameRecord record = new GoGameRecord(rule);
        record.title = r.title;
        r.setGameRecord(record);
        r.gamblingInfo = new GoGamblingGameInfo();

        ServerResponse res = new ServerResponse();
        res.type = 70;
        res.goResponse = new GoServerResponse();
        res.goResponse.type = 43;
        res.goResponse.beginGameRecord = record;
        res.goResponse.beginGameRoomNumber = r.roomNumber;
        // Room members get reply 43 with the full record; every user then gets 45 with it as the
        // head of the game.
        r.sendRoomInfo(res);

        ServerResponse res1 = new ServerResponse();
        res1.type = 70;
        res1.goResponse = new GoServerResponse();
        res1.goResponse.type = 45;
        res1.goResponse.headGoGameRecord = record;
        res1.goResponse.headRoomNumber = r.roomNumber;
        sendToEveryUser(res1);

        // The status changes only after both replies are sent.
        setStatus(r,RoomStatus.GO_BEGIN);
    }

    // 拒绝邀请或挑战
    private void refuseProcess(ClientAdapter adapter,String beRefusedUser)
    {
        // beRefusedUser is the one who asked; if still online they get reply 42 naming the
        // refuser.
        ClientAdapter dest = search(onLine,beRefusedUser);
        if (dest != null)
            notAvailable(dest,adapter.info.userName,GoServerResponse.BE_CHALLENGED_USER_REFUSE_CHALLENGE);
    }

    /**
     * Sends reply 42 to adapter: userName is not available, for reason.
     */
    private void notAvailable(ClientAdapter adapter,String userName,byte reason)
    {
        ServerResponse res = new ServerResponse();
        res.type = 70;
        res.goResponse = new GoServerResponse();
        res.goResponse.type = 42;
        res.goResponse.be_challenged_user = userName;
        res.goResponse.not_available_reason = reason;
        adapter.put(res);
    }

    // 对局中的一项: 记入棋谱, 发给房间里的其他人 (包括观战者)
    private void recordQiZiProcess(ClientAdapter adapter,GoRoom r,GoRecordQiZi rqz)
    {
        // Only a player in a playing room may add items; anything else is dropped without a reply.
        if ((r == null) || (!r.isPlaying()) || (!r.isRunner(adapter.info.userName)))
            return;
        // A resignation is always taken as the sender's own, whatever name the client put in it.
        if (rqz.type == GoRecordQiZi.GIVE_UP)
            rqz.whoGiveUp = adapter.info.userName;
        // Every accepted item is stored and relayed before it is acted on, so members see it ahead
        // of any result it causes.
        r.record.mem.add(rqz);
        sendRecordQiZi(r,rqz,adapter);

        switch (rqz.type)
        {
            case GoRecordQiZi.NORMAL:
                // The status changes only when the count equals GO_MIDDLE_THRESHOLD or
                // GO_LAST_THRESHOLD exactly, so each change is sent once.
                r.record.counterOfNormalQiZi++;
                if (r.record.counterOfNormalQiZi == RoomStatus.GO_MIDDLE_THRESHOLD)
                    setStatus(r,RoomStatus.GO_MIDDLE);
                else if (r.record.counterOfNormalQiZi == RoomStatus.GO_LAST_THRESHOLD)
                    setStatus(r,RoomStatus.GO_LAST);
                break;
            case GoRecordQiZi.GIVE_UP:
                gameOver(r,loseResult(r,rqz.whoGiveUp,GoGameResult.WIN_MODE_MIDDLE_WIN),adapter);
                break;
            case GoRecordQiZi.TIME_OUT:
                // whoTimeOut is used as the client sent it.
                gameOver(r,loseResult(r,rqz.whoTimeOut,GoGameResult.WIN_MODE_TIME_OUT_WIN),adapter);
                break;
            case GoRecordQiZi.AGREE_PEACE_GAME:
                // A peace result carries RESULT_PEACE, and winMode keeps whatever GoGameResult
                // starts with.
                GoGameResult peace = new GoGameResult();
                peace.result = GoGameResult.RESULT_PEACE;
                gameOver(r,peace,adapter);
                break;
            // The server item follows the client's agreement and clears both confirmations.
            case GoRecordQiZi.AGREE_OPPONENT_COMPUTE_GAME_RESULT:
                // 双方同意点目: 进入点目状态
                serverRecordQiZi(r,GoRecordQiZi.SERVER_AGREE_COMPUTE_GAME_RESULT);
                break;
            case GoRecordQiZi.AGREE_RE_ENTER_IN_GAME_REQUEST:
                // 双方同意: 回到对局状态
                serverRecordQiZi(r,GoRecordQiZi.SERVER_AGREE_RE_ENTER_GAME_MODE);
                break;
            case GoRecordQiZi.COMPUTE_SELECT_POSITION:
                // 死子有变, 先前的确认作废
                r.record.blackValidate = null;
                r.record.whiteValidate = null;
                break;
            case GoRecordQiZi.VALIDATE_DEAD_STONE:
                // The sender's confirmation goes to black's slot if they play black, otherwise to
                // white's.
                if (adapter.info.userName.equals(r.black))
                    r.record.blackValidate = rqz.beValidatedResult;
                else
                    r.record.whiteValidate = rqz.beValidatedResult;
                // With both slots filled, equal results end the game with black's copy; different
                // results clear both slots, and each player must confirm again.
                if ((r.record.blackValidate != null) && (r.record.whiteValidate != null))
                {
                    // 双方确认的点目结果相同才结束对局
                    if (r.record.blackValidate.valueEquals(r.record.whiteValidate))
                        gameOver(r,r.record.blackValidate,adapter);
                    else
                    {
                        r.record.blackValidate = null;
                        r.record.whiteValidate = null;
                    }
                }
                break;
        }
    }

    // 服务器产生的一项, 发给房间里所有的人
    private void serverRecordQiZi(GoRoom r,int type)
    {
        // Server items have no sender, so every member, both players included, receives them.
        GoRecordQiZi rqz = new GoRecordQiZi();
        rqz.type = type;
        r.record.mem.add(rqz);
        sendRecordQiZi(r,rqz,null);
        r.record.blackValidate = null;
        r.record.whiteValidate = null;
    }

    private void sendRecordQiZi(GoRoom r,GoRecordQiZi rqz,ClientAdapter sender)
    {
        ServerResponse res = new ServerResponse();
        res.type = 70;
        res.goResponse = new GoServerResponse();
        res.goResponse.type = 60;
        res.goResponse.rqz = rqz;
        res.goResponse.rqzRoomNumber = r.roomNumber;
        res.goResponse.rqzIsInGame = true;
        // Members are compared by user name, so every adapter of the sender's user is skipped;
        // with a null sender nobody is.
        for (ClientAdapter a:r.members)
        {
            if ((sender == null) || (!a.isSameUser(sender.info.userName)))
                a.put(res);
        }
    }

    // loser 输, 对方赢
    private GoGameResult loseResult(GoRoom r,String loser,byte winMode)
    {
        GoGameResult result = new GoGameResult();
        // Any loser name other than black's is taken as white: a loser named as white gives
        // RESULT_BLACK_WIN.
        if (loser.equals(r.black))
            result.result = GoGameResult.RESULT_WHITE_WIN;
        else
            result.result = GoGameResult.RESULT_BLACK_WIN;
        result.winMode = winMode;
        return result;
    }

    // 对局结束: 结果记入棋谱并通知房间, 保存棋谱, 计算升降级, 结算投注, 改房间状态
    private void gameOver(GoRoom r,GoGameResult result,ClientAdapter source)
    {
        // The result is stored and the record closed before the final item is added and sent;
        // saving, levels, bets and status follow in that order.
        GoRecordQiZi rqz = new GoRecordQiZi();
        rqz.type = GoRecordQiZi.SERVER_GO_GAME_RESULT;
        rqz.serverResult = result;
        r.record.result = result;
        r.record.goGameEnd();
        r.record.mem.add(rqz);
        sendRecordQiZi(r,rqz,null);

        goGameMem.saveRecord(r.record);

        // Levels change only in GRADE_MODE games; any result other than black win, white win or
        // peace gives both players resultless.
        if (r.record.rule.mode == GoGameRule.GRADE_MODE)
        {
            GameResult blackResult = GameResult.resultless;
            GameResult whiteResult = GameResult.resultless;
            if (result.result == GoGameResult.RESULT_BLACK_WIN)
            {
                blackResult = GameResult.win;
                whiteResult = GameResult.fail;
            }
            else if (result.result == GoGameResult.RESULT_WHITE_WIN)
            {
                blackResult = GameResult.fail;
                whiteResult = GameResult.win;
            }
            else if (result.result == GoGameResult.RESULT_PEACE)
            {
                blackResult = GameResult.peace;
                whiteResult = GameResult.peace;
            }
            registGameResult(r.black,blackResult,source);
            registGameResult(r.white,whiteResult,source);
        }

        // Bets are settled in every mode.
        gamblingSettle(r,result);

        setStatus(r,RoomStatus.END);
    }

    /**
     * Looks for the player first as the adapter that ended the game, then among online and then
     * broken-off users; a player found in none gets no result.
     */
    private void registGameResult(String userName,GameResult gameResult,ClientAdapter source)
    {
        ClientAdapter player = null;
        if ((source != null) && source.isSameUser(userName))
            player = source;
        if (player == null)
            player = search(onLine,userName);
        if (player == null)
            player = search(breakLine,userName);
        if (player == null)
            return;

        player.info.go.registGameResult(gameResult);
        // The change is saved through login.modify and sent to every user as reply 48 with the
        // player's info.
        login.modify(player);

        ServerResponse res = new ServerResponse();
        res.type = 70;
        res.goResponse = new GoServerResponse();
        res.goResponse.type = 48;
        res.goResponse.info = player.info;
        sendToEveryUser(res);
    }

    // 观战者投注
    private void gamblingProcess(ClientAdapter adapter,GoClientRequest goRequest)
    {
        GoRoom r = search(rooms,goRequest.gamblingRoomNumber);
        // Only a member of a playing room who is not one of its players may bet.
        if ((r == null) || (!r.isPlaying()) || r.isRunner(adapter.info.userName) || (!r.isMember(adapter)))
            return;
        TpMoney money = new TpMoney(goRequest.gamblingMoney);
        // The amount must be positive and no more than the bettor's money.
        if ((goRequest.gamblingMoney <= 0) || (adapter.info.money.compareTo(money) < 0))
            return;
        Vector<UsernameAndMoney> changes = new Vector<UsernameAndMoney>();
        // The stake is taken at once and broadcast as reply 120 before the bet enters the pool.
        gamblingMoney(adapter.info.userName,-goRequest.gamblingMoney,changes);
        sendMoneyChange(changes);

        GoGamblingOneUserInfo one = new GoGamblingOneUserInfo(adapter.info.userName,
                adapter.info.go.currentLevel,goRequest.gamblingMoney);
        if (goRequest.gamblingIsSelectBlackWin)
            r.gamblingInfo.buyBlackWin(one);
        else
            r.gamblingInfo.buyWhiteWin(one);

        ServerResponse res = new ServerResponse();
        res.type = 70;
        res.goResponse = new GoServerResponse();
        res.goResponse.type = 80;
        res.goResponse.gamblingRoomNumber = r.roomNumber;
        res.goResponse.gamblingIsSelectBlackWin = goRequest.gamblingIsSelectBlackWin;
        res.goResponse.gamblingUser = new GoGamblingOneUserInfo(adapter.info.userName,
                adapter.info.go.currentLevel,goRequest.gamblingMoney);
        // Reply 80 with the bet goes only to the room's members.
        r.sendRoomInfo(res);
    }

    // 结算投注: 押中的人按本金比例分得押错一方的钱, 和棋或无胜负退回本金
    private void gamblingSettle(GoRoom r,GoGameResult result)
    {
        Vector<UsernameAndMoney> changes = new Vector<UsernameAndMoney>();
        LinkedList<GoGamblingOneUserInfo> winners = null;
        long winMoney = 0;
        long failMoney = 0;
        // Example: black wins, black bettors stake 100 and 300 (winMoney 400) and white bettors
        // 200 (failMoney 200); the first gets 100 + 100*200/400 = 150 and the second 300 +
        // 300*200/400 = 450, long division dropping any remainder.
        if (result.result == GoGameResult.RESULT_BLACK_WIN)
        {
            winners = r.gamblingInfo.getBlackWin();
            winMoney = r.gamblingInfo.blackWinMoney();
            failMoney = r.gamblingInfo.whiteWinMoney();
        }
        else if (result.result == GoGameResult.RESULT_WHITE_WIN)
        {
            winners = r.gamblingInfo.getWhiteWin();
            winMoney = r.gamblingInfo.whiteWinMoney();
            failMoney = r.gamblingInfo.blackWinMoney();
        }

        // For peace or any other result every stake is paid back unchanged.
        if (winners == null)
        {
            for (GoGamblingOneUserInfo u:r.gamblingInfo.getBlackWin())
                gamblingMoney(u.userName,u.money,changes);
            for (GoGamblingOneUserInfo u:r.gamblingInfo.getWhiteWin())
                gamblingMoney(u.userName,u.money,changes);
        }
        else
        {
            // The division runs only inside this loop, so it is not reached when nobody backed the
            // winner.
            for (GoGamblingOneUserInfo u:winners)
                gamblingMoney(u.userName,u.money+u.money*failMoney/winMoney,changes);
        }
        // The pool is replaced, so settling again would pay nothing.
        r.gamblingInfo = new GoGamblingGameInfo();
        sendMoneyChange(changes);
    }

    // 投注者的钱加上 add, 并在 changes 里记下在线投注者变化后的钱数
    private void gamblingMoney(String userName,long add,Vector<UsernameAndMoney> changes)
    {
        // Only online bettors enter changes, while login.addMoneyNoTax is called either way, with
        // the adapter or null.
        ClientAdapter a = search(onLine,userName);
        if (a != null)
        {
            UsernameAndMoney change = null;
            for (UsernameAndMoney m:changes)
                if (m.username.equals(userName))
                    change = m;
            if (change == null)
            {
                change = new UsernameAndMoney();
                change.username = userName;
                // The entry starts from the current balance, taken as an int, once per batch;
                // later adds for the same user in the batch accumulate in it.
                change.money = a.info.money.intValue();
                changes.add(change);
            }
            change.money += add;
        }
        login.addMoneyNoTax(userName,new TpMoney(add),a);
    }

    // 通知所有人投注者的钱有变
    private void sendMoneyChange(Vector<UsernameAndMoney> changes)
    {
        // An empty batch sends nothing.
        if (changes.isEmpty())
            return;
        ServerResponse res = new ServerResponse();
        res.type = 120;
        res.usernameAndMoneys = changes;
        sendToEveryUser(res);
    }

    // 改房间状态并通知大厅
    private void setStatus(GoRoom r,byte status)
    {
        // setStatusOnServer may return a reply for every user, or null when there is nothing to
        // send.
        ServerResponse res = r.setStatusOnServer(new RoomStatus(status));
        if (res != null)
            sendToEveryUser(res);

        // 双方都断线时房间已被撤销
        if (!rooms.contains(r))
            return;
        // Reply 44 with the new status and room number goes to every user.
        ServerResponse res1 = new ServerResponse();
        res1.type = 70;
        res1.goResponse = new GoServerResponse();
        res1.goResponse.type = 44;
        res1.goResponse.goGameStatus = new RoomStatus(status);
        res1.goResponse.statusGoRoomNumber = r.roomNumber;
        sendToEveryUser(res1);
    }
}
