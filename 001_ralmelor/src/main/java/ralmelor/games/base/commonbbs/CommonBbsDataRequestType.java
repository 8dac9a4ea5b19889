package ralmelor.games.base.commonbbs;

/**
 * These byte codes are shared by CommonBbsDataRequest and CommonBbsResultData. Renumbering one
 * changes the wire format on both sides.
 */
public class CommonBbsDataRequestType {
  //SCC请求的类型：创建bbs，删除bbs，添加某bbs的一条新项目，
  //从某bbs中扣除一个项目，让其失效，查询某bbs的一个项目。

  public final static byte NOOP = 0;
  public final static byte CREATE_TOPIC = 1;//创建一个新的topic
  public final static byte DEL_TOPIC    = 2;//删除一个specific topic
  public final static byte ADD_ITEM     = 3;//给一个topic添加一个项目
  public final static byte DEL_ITEM     = 4;//从一个topic中扣除一个项目
  public final static byte GET_ITEM     = 5;//查询一个topic中的一个项目
  public final static byte GET_ALL_TOPIC= 6;//取得所有的topic names.
  public final static byte GET_ITEM_INDEX_IN_TOPIC = 7;//取得某页的所有项目索引 topicName pageNo
  public final static byte COPY_ITEM    = 8;//从一个topic拷贝一个item到另外一个去.
  public final static byte FREE_SPACE   = 9;//让CommonBbsDaemon进行自我优化，抛弃超期的

}
