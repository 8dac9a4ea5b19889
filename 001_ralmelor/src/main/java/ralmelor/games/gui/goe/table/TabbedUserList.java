/*
 * Shows the players waiting to play in six tabs, each a table of users: all, same level, higher
 * level, lower level, friends and disliked. Every user added goes into the all tab and into
 * exactly one of the three level tabs, chosen by comparing their level with the local user's level
 * in Global.myUserInfo. They also go into the friend and dislike tabs when the local user's lists
 * contain them. Add, delete and modify calls are passed to all six tabs. After any change to row
 * counts, the title is rebuilt from the row count of the tab currently selected.
 */
package ralmelor.games.gui.goe.table;

import java.util.Enumeration;
import java.util.Vector;

import ralmelor.games.base.UserAllInfo;
import ralmelor.games.base.UserInfo;
import ralmelor.games.base.UserTmpInfo;
import ralmelor.games.gui.Global;

public class TabbedUserList extends TabbedListRoot
{
    /**
     * One table per tab; a single user can sit in several of these at once, so every mutation
     * below must reach all six.
     */
    TabbedUserListItem all; //所有
    TabbedUserListItem itemUp; //高级
    TabbedUserListItem itemDown; //低级
    TabbedUserListItem itemSame; //同级
    TabbedUserListItem friend; //朋友
    TabbedUserListItem dislike; //敌人

    public TabbedUserList()
    {
        // This label is the base of the title; setCount rebuilds it with the row count appended.
        super(Global.lang.getKey("107_wait_play")); //107_wait_play

        all=new TabbedUserListItem(this);
        all.setPopupMenuNormal();
        itemUp=new TabbedUserListItem(this);
        itemUp.setPopupMenuNormal();
        itemDown=new TabbedUserListItem(this);
        itemDown.setPopupMenuNormal();
        itemSame=new TabbedUserListItem(this);
        itemSame.setPopupMenuNormal();
        dislike=new TabbedUserListItem(this);
        dislike.setPopupMenuDislike();
        friend=new TabbedUserListItem(this);
        friend.setPopupMenuFriend();

        // Tabs appear in the order added here, which is not the order of the fields above.
        add(Global.lang.getKey("107_all"),all); //107_all
        add(Global.lang.getKey("107_same"),itemSame); //107_same
        add(Global.lang.getKey("107_up"),itemUp); //107_up
        add(Global.lang.getKey("107_down"),itemDown); //107_down
        add(Global.lang.getKey("107_friend"),friend); //107_friend
        add(Global.lang.getKey("107_dislike"),dislike); //107_dislike
    }

    /**
     * Each element goes through the single-user add, which refreshes the count itself; the final
     * setCount covers an empty vector.
     */
    public void add(Vector<UserAllInfo> user)
    {
        UserAllInfo tmp;
        Enumeration e=user.elements();
        while(e.hasMoreElements())
        {
            tmp=(UserAllInfo)e.nextElement();
            add(tmp.info,tmp.tmpInfo);
        }

        setCount();
    }

    protected void setCount()
    {
        // The count is that of the selected tab only, not a total. With 5 rows in the selected tab
        // the title becomes the waiting label, two spaces, then "5".
        int count=((TabbedUserListItem)centerTabbed.getSelectedComponent()).getRowCount();
        title.setText(Global.lang.getKey("107_wait_play")+"  "+count); //107_wait_play
    }


    public void add(UserInfo user,UserTmpInfo tmp)
    {
        all.add(user,tmp);//所有

        //选择出不同的水平的棋手
        //目前的判断方法是 按照段数来做判断
        int res=user.go.currentLevel.compare(Global.myUserInfo.go.currentLevel);
        if(res==0)
            itemSame.add(user,tmp);//同级
        else if(res>0)
            itemUp.add(user,tmp);//高级
        else if(res<0)
            itemDown.add(user,tmp);//低级

        // The friend and dislike checks are independent, so a user on both lists lands in both
        // tabs.
        if(Global.myUserInfo.isFriend(user)==true)
            friend.add(user,tmp);//朋友
        if(Global.myUserInfo.isDislike(user)==true)
            dislike.add(user,tmp);//敌人

        setCount();
    }

    public void delAll()
    {
        all.delAll();
        itemUp.delAll();
        itemDown.delAll();
        itemSame.delAll();
        friend.delAll();
        dislike.delAll();

        setCount();
    }

    /**
     * Tabs that do not hold the user are left as they are.
     */
    public void del(String user)
    {
        all.del(user);
        itemUp.del(user);
        itemDown.del(user);
        itemSame.del(user);
        friend.del(user);
        dislike.del(user);

        setCount();
    }

    /**
     * Only updates rows already present; a level change is written into the row but does not move
     * the user between the same, up and down tabs. No count refresh is needed because no rows are
     * added or removed.
     */
    public void modify(UserAllInfo u)
    {
        all.modify(u);
        itemUp.modify(u);
        itemDown.modify(u);
        itemSame.modify(u);
        friend.modify(u);
        dislike.modify(u);
    }

    /**
     * Rewrites the money cell in every tab where the user has a row.
     */
    public void updateMoney(String user,int m)
    {
        all.updateMoney(user,m);
        itemUp.updateMoney(user,m);
        itemDown.updateMoney(user,m);
        itemSame.updateMoney(user,m);
        friend.updateMoney(user,m);
        dislike.updateMoney(user,m);
    }

}
