/*
 * Lists the user administration operations with the integer codes used on the stream; value gives
 * the code for writing, and getEnum maps a code that was read back to a constant.
 */
package ralmelor.games.net.server;

enum UserAdmin{
	ADAPTER_TERMINATE(0),
	LOGIN_OR_ADD(1),
	MODIFY(2),
	DELETE(3),
	CHANGE_PASSWD(4),
	GET_USER_TABLE_BY_PAGE(5),
	SEARCH(6),
	MONEY_ADD(7),
	MONEY_ADD_NO_TAX(8),
	MONEY_RESET(9),
	;
	private final int value;
	UserAdmin(int v){this.value = v;}
	public int value(){ return this.value;}
	public static UserAdmin getEnum(int int_value){
		// A code outside 0 to 9 falls back to LOGIN_OR_ADD instead of failing, so getEnum never
		// returns null. Example: getEnum(12) gives LOGIN_OR_ADD.
		UserAdmin tmp = LOGIN_OR_ADD;
		switch(int_value){
		case 0:
			tmp = ADAPTER_TERMINATE;
			break;
		case 1:
			tmp = LOGIN_OR_ADD;
			break;
		case 2:
			tmp = MODIFY;
			break;
		case 3:
			tmp = DELETE;
			break;
		case 4:
			tmp = CHANGE_PASSWD;
			break;
		case 5:
			tmp = GET_USER_TABLE_BY_PAGE;
			break;
		case 6:
			tmp = SEARCH;
			break;
		case 7:
			tmp = MONEY_ADD;
			break;
		case 8:
			tmp = MONEY_ADD_NO_TAX;
			break;
		case 9:
			tmp = MONEY_RESET;
			break;
		}
		return tmp;
	}
}
