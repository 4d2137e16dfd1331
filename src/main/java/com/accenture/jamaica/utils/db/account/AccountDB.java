/*
 * Reads and changes rows of user_account_bp over connections from the portal's DataAccess. Each
 * method starts a timer named after itself and opens its own connection and statement in
 * try-with-resources. Each one turns an SQLException into the unchecked SystemException, so
 * callers see no checked exception.
 */
package com.accenture.jamaica.utils.db.account;

import com.accenture.acms.commons.logging.ExecutionTimerWrapper;
import com.accenture.jamaica.entities.account.UserAccountBP;
import com.liferay.portal.kernel.dao.jdbc.DataAccess;
import com.liferay.portal.kernel.exception.SystemException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * AccountDB
 *
 * The relation between portal users and ERP accounts, table user_account_bp (META-INF/sql/tables.sql)
 * in the portal's database.
 */
public class AccountDB {

	/**
	 * The relation row of the user, or null.
	 */
	public UserAccountBP getBpEntryForUser(String screenName, ExecutionTimerWrapper etw) {
		etw.startTimer("getBpEntryForUser");
		try (Connection con = DataAccess.getConnection();
				PreparedStatement ps = con.prepareStatement(
					"SELECT user_name, user_id, account_ext_id FROM user_account_bp WHERE user_name = ?")) {
			ps.setString(1, screenName);
			try (ResultSet rs = ps.executeQuery()) {
				// Only the first matching row is read: several rows for one name yield just one,
				// and no row gives null.
				return rs.next() ? new UserAccountBP(rs.getString(1), rs.getLong(2), rs.getString(3)) : null;
			}
		} catch (SQLException e) {
			throw new SystemException(e);
		}
	}

	public void insertUserBpRelation(String userName, long userId, String accountExtId, ExecutionTimerWrapper etw) {
		etw.startTimer("insertUserBpRelation");
		// Nothing here checks for an existing row first, so whether a duplicate pair fails is up
		// to the table's constraints.
		update("INSERT INTO user_account_bp (user_name, user_id, account_ext_id) VALUES (?, ?, ?)", userName, userId, accountExtId);
	}

	public void removeUserBpRelation(String userName, String accountExtId, ExecutionTimerWrapper etw) {
		etw.startTimer("removeUserBpRelation");
		// Only a row matching both user name and account is deleted; zero matching rows raises
		// nothing, since the update count is ignored.
		update("DELETE FROM user_account_bp WHERE user_name = ? AND account_ext_id = ?", userName, accountExtId);
	}

	/**
	 * The values bind in order to placeholders 1 to n through setObject, so userId goes as a Long;
	 * their count must match the SQL's question marks or the driver throws.
	 */
	private static void update(String sql, Object... values) {
		try (Connection con = DataAccess.getConnection(); PreparedStatement ps = con.prepareStatement(sql)) {
			for (int i = 0; i < values.length; i++) {
				ps.setObject(i + 1, values[i]);
			}
			ps.executeUpdate();
		} catch (SQLException e) {
			throw new SystemException(e);
		}
	}

}
