/*
 * Numbers the outcomes of user administration commands so they can travel as ints and be turned
 * back into constants.
 */
package ralmelor.games.net.server;

enum AdminResult {
	// 用户管理命令的结果
	ADD_USER_SUCCEED(1),
	LOGIN_SUCCEED(2),
	PASSWD_WRONG(3),
	ADD_USER_FAIL_TOO_MANY_USER(4),
	SEARCH_USER_SUCCEED(5),
	SEARCH_USER_NO_FIND(6), 
	GET_USER_TABLE_BY_PAGE_SUCCEED(7);

	private final int value;

	AdminResult(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}

	/**
	 * Inverse of value(); any number outside 1 to 7 falls back to ADD_USER_SUCCEED instead of
	 * failing, so getEnum(0) returns ADD_USER_SUCCEED.
	 */
	public static AdminResult getEnum(int value) {
		switch (value) {
		case 1:
			return ADD_USER_SUCCEED;
		case 2:
			return LOGIN_SUCCEED;
		case 3:
			return PASSWD_WRONG;
		case 4:
			return ADD_USER_FAIL_TOO_MANY_USER;
		case 5:
			return SEARCH_USER_SUCCEED;
		case 6:
			return SEARCH_USER_NO_FIND;
		case 7:
			return GET_USER_TABLE_BY_PAGE_SUCCEED;
		}
		return ADD_USER_SUCCEED;
	}
}
