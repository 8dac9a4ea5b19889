/*
 * Turns results from the board, chat and inner-mail data adapters into ServerResponse messages and
 * queues them on client adapters. centerProcess calls the matching resultProcess overload for each
 * result it drains. The adapter lists, rooms and login adapter it uses are the shared ones passed
 * to the superclass.
 */
package ralmelor.games.net.server;

import java.util.Vector;

import ralmelor.games.base.GoRoom;
import ralmelor.games.net.ServerResponse;

class BbsProcess extends ProcessRoot {
    public BbsProcess(Vector<ClientAdapter> waitLogin,
                      Vector<ClientAdapter> onLine, Vector<ClientAdapter> error,
                      Vector<GoRoom> rooms, RoomNumberManager roomNumberManager,
                      LoginAdapter login, BbsDataAdapter bbsAdapter
    ) {
        super(waitLogin, onLine, error, rooms, roomNumberManager, login,
              bbsAdapter);

    }

    /**
     * Queues a type 79 response to the requesting client first, then applies each money operation
     * in list order. Additions go through addMoneyNoTax, and the rest go through moneyModify with
     * true as the first argument.
     */
    void resultProcess(GoBbsDataResult result) {

        ServerResponse response = new ServerResponse();
        response.type
            = 79;
        response.goBbsDataResponse = result.result;
        result.client.put(response);

        for (int a = 0; a < result.moneyOperation.size(); ++a) {
            UserAndMoneyOperation moper = result.moneyOperation.get(a);
            if (moper.isAdd)
                login.addMoneyNoTax(moper.userName, moper.money, result.client);
            else
                login.moneyModify(true, moper.userName, moper.money,
                                  result.client);
        }
    }

    void resultProcess(CommonBbsDataResult result) {
        ServerResponse response = new ServerResponse();
        response.type = 80;
        response.commonBbsDataResponse = result.result;
        result.client.put(response);
    }

    /**
     * Type 5 results stop at the first online client whose name matches the receiver, and nothing
     * is sent if none matches. Other results go only to the requesting client, and only when it is
     * not null.
     */
    void resultProcess(InnerMailDataResult result) {

        // 广播类邮件只发给在线的收件人
        if (result.result.type == 5) {
            for (ClientAdapter client : this.onLine) {
                if (client.getName().equals(result.result.info.receiver)) {
                    ServerResponse response = new ServerResponse();
                    response.type = 81;
                    response.innerMailDataResponse = result.result;
                    client.put(response);
                    return;
                }
            }
        } else {
            ServerResponse response = new ServerResponse();
            response.type = 81;
            response.innerMailDataResponse = result.result;

            if (result.client != null) {
                result.client.put(response);
            }

        }
    }
}
