/*
 * Looks up a named web service's endpoint, user and password in ws_configuration, in the same way
 * as AccountDB. It starts a timer, opens its own connection, reads the first row or returns null,
 * and rethrows SQLException as SystemException.
 */
package com.accenture.jamaica.utils.db.wsconf;

import com.accenture.acms.commons.logging.ExecutionTimerWrapper;
import com.accenture.jamaica.entities.wsconf.WsConfiguration;
import com.liferay.portal.kernel.dao.jdbc.DataAccess;
import com.liferay.portal.kernel.exception.SystemException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * WsConfDB
 *
 * The web-service configuration, table ws_configuration (META-INF/sql/tables.sql) in the portal's database.
 */
public class WsConfDB {

	/**
	 * The configuration of the named web service, or null.
	 */
	public WsConfiguration getWsConfList(String name, ExecutionTimerWrapper etw) {
		etw.startTimer("getWsConfList");
		try (Connection con = DataAccess.getConnection();
				PreparedStatement ps = con.prepareStatement(
					"SELECT ws_endpoint, ws_user, ws_pwd FROM ws_configuration WHERE ws_name = ?")) {
			ps.setString(1, name);
			try (ResultSet rs = ps.executeQuery()) {
				// A name with no row gives null, which callers must check before reading the
				// endpoint; a second row for the same name is never read.
				return rs.next() ? new WsConfiguration(rs.getString(1), rs.getString(2), rs.getString(3)) : null;
			}
		} catch (SQLException e) {
			throw new SystemException(e);
		}
	}

}
