/*
 * Drives the portlet end to end through a PortalExample and an ErpServer that a @BeforeClass
 * starts once. Setup seeds the H2 tables and the in-memory users with text commands, and each test
 * runs command lines and checks the printed output, the ERP's in-memory contact lists or SQL rows.
 * All tests share that one server and portal, so renames, released emails and contact changes
 * persist into later tests, whose order JUnit does not fix.
 */
package com.accenture.jamaica.usermanagment.portlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.liferay.portletmvc4spring.test.mock.web.portlet.MockResourceRequest;
import com.liferay.portletmvc4spring.test.mock.web.portlet.MockResourceResponse;

import java.io.FileReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import javax.portlet.ResourceRequest;
import javax.portlet.ResourceResponse;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import stub.ErpServer;
import stub.PortalExample;

/**
 * The portlet's jobs, driven as the portal would through the stand-ins of stubs/.
 */
public class UserManagmentPortletTest {

	private static ErpServer erp;
	private static PortalExample portal;

	@BeforeClass
	public static void start() throws Exception {
		// Port 0 lets the system pick a free port, which port() reads back to build the URLs
		// below.
		erp = new ErpServer(0, "erp", "secret", new FileReader("stubs/erp.json"));
		portal = new PortalExample();
		String url = "http://127.0.0.1:" + erp.port();
		// Both named services point at the same local server with the credentials it was started
		// with; a wrong password here makes it answer 401.
		run("sql INSERT INTO ws_configuration VALUES ('getAccountInfo', '" + url + "/account', 'erp', 'secret'),"
			+ " ('orderContractMaintain', '" + url + "/contacts', 'erp', 'secret')");
		// User 4 ('closed') shares account BP1001 with jdoe, while user 3 has no relation row at
		// all.
		run("sql INSERT INTO user_account_bp VALUES ('jdoe', 1, 'BP1001'), ('asmith', 2, 'BP1002'), ('closed', 4, 'BP1001')");
		run("user 1 jdoe jdoe@example.com John Doe");
		run("user 2 asmith asmith@example.com Anna Smith");
		run("user 3 plain plain@example.com Pat Lain");
		run("user 4 closed closed@example.com Cy Losed");
	}

	@AfterClass
	public static void stop() {
		erp.stop();
	}

	/**
	 * Each expected text must occur somewhere in the output, and a failure shows the whole output
	 * as the message.
	 */
	private static String run(String line, String... expected) throws Exception {
		String out = portal.run(line);
		for (String text : expected) {
			assertTrue(out, out.contains(text));
		}
		return out;
	}

	private static String contacts(String accountExtId) {
		// Returns the live contact list that ErpServer holds for the account, so it reflects every
		// change the portlet has already sent.
		return erp.accounts.get(accountExtId).get("contactList").toString();
	}

	@Test
	public void descriptorsRegisterTheThreeComponents() throws Exception {
		String xml = "";
		// Reads the component descriptors written into target/classes, so this needs a compiled
		// build first.
		for (Path file : Files.newDirectoryStream(Path.of("target/classes/OSGI-INF"))) {
			xml += Files.readString(file);
		}
		assertTrue(xml.contains("<provide interface=\"javax.portlet.Portlet\"/>"));
		assertTrue(xml.contains("name=\"javax.portlet.name\" type=\"String\" value=\"com_accenture_jamaica_userManagment_UserManagmentPortlet\""));
		assertTrue(xml.contains("name=\"panel.category.key\" type=\"String\" value=\"Management\""));
		assertTrue(xml.contains("bind=\"setPortlet\""));
	}

	@Test
	public void panelShowsTheCategoryAndThePortlet() throws Exception {
		run("panel", "category Management Management", "app com_accenture_jamaica_userManagment_UserManagmentPortlet");
	}

	@Test
	public void renderIncludesTheRequestedPage() throws Exception {
		run("render", "included /view.jsp");
		run("render mvcPath=/update-username.jsp userId=1", "included /update-username.jsp");
	}

	@Test
	public void updateUserActionSetsThePassword() throws Exception {
		// User 3 has no account relation, so only the portal's password changes.
		run("action updateUserAction userId=3 temporaryPassword=s3cret", "errors []", "messages [success]", "password set");
	}

	@Test
	public void releaseEmailActionReleasesAClosedAccount() throws Exception {
		String out = run("action releaseEmailAction userId=1", "errors []", "messages [success]");
		// The (?s) flag lets .* span the output's lines; the screen name and the email each gain
		// an underscore and 14 digits, e.g. jdoe_ followed by digits.
		assertTrue(out, out.matches("(?s).*user jdoe_\\d{14} jdoe@example.com_\\d{14} .*"));
		// The bare old address is gone from BP1001's contacts, and a contact carrying the suffixed
		// address has been added.
		assertFalse(contacts("BP1001").contains("\"jdoe@example.com\""));
		assertTrue(contacts("BP1001").contains("\"jdoe@example.com_"));
	}

	@Test
	public void updateUserNameActionRenamesAnActiveAccount() throws Exception {
		run("action updateUserNameAction userId=2 newUserName=anna", "errors []", "messages [success]", "user anna ");
		// A SELECT prints each row's columns joined by " | ", so the relation row now carries the
		// new name.
		assertEquals("anna | 2 | BP1002", run("sql SELECT * FROM user_account_bp WHERE user_id = 2"));
		assertTrue(contacts("BP1002").contains("\"screenName\":\"anna\""));
	}

	@Test
	public void serveResourceChecksTheTokenAndDisablesCaching() throws Exception {
		// A POST with the wrong p_auth gets 403, while the GET below carries no p_auth at all and
		// still passes with the no-cache headers.
		run("resource POST resourceId=sendResponse admin=true p_auth=wrong", "portlet.http-status-code: 403");
		run("resource GET resourceId=sendResponse admin=true", "Cache-Control: private, no-cache", "Pragma: no-cache", "Expires: 0");
	}

	@Test
	public void sendResponseAndGetDataAjax() throws Exception {
		UserManagmentPortlet portlet = new UserManagmentPortlet();
		MockResourceResponse response = new MockResourceResponse();
		JsonObject object = new JsonObject();
		object.addProperty("name", "a&b");
		portlet.sendResponse(response, object);
		assertEquals("{&quot;name&quot;:&quot;a\\u0026b&quot;}", response.getContentAsString());
		// getDataAjax reads the parameter from the portal's current HTTP request, the one set by
		// this run, not from the request it is given: q=original wins over q=portlet.
		run("resource GET q=original");
		MockResourceRequest request = new MockResourceRequest();
		request.addParameter("q", "portlet");
		assertEquals("original", portlet.getDataAjax(request, "q"));
	}

	@Test
	public void emptyInputIsRefused() throws Exception {
		// An empty value gives userPasswordError in both actions, and no success message.
		run("action updateUserAction userId=3 temporaryPassword=", "errors [userPasswordError]", "messages []");
		run("action updateUserNameAction userId=3 newUserName=", "errors [userPasswordError]", "messages []");
	}

	@Test
	public void unknownUserIsRefused() throws Exception {
		// Id 0 and an id with no user both give userNotFoundError.
		run("action updateUserAction userId=0 temporaryPassword=x", "errors [userNotFoundError]");
		run("action updateUserAction userId=99 temporaryPassword=x", "errors [userNotFoundError]");
		run("action releaseEmailAction userId=0", "errors [userNotFoundError]");
	}

	@Test
	public void userWithoutBpRelationIsChangedInThePortalAlone() throws Exception {
		// User 3 has no relation row, yet both changes succeed in the portal alone.
		String out = run("action releaseEmailAction userId=3", "messages [success]");
		assertTrue(out, out.matches("(?s).*user plain_\\d{14} plain@example.com_\\d{14} .*"));
		run("action updateUserNameAction userId=3 newUserName=pat", "messages [success]", "user pat ");
	}

	@Test
	public void refusedStatusChangesNothing() throws Exception {
		// The release asks for the account state the first release test meets on BP1001, and
		// BP1002 (asmith) is the account the rename test treats as active; so this release is
		// refused and the email stays.
		run("action releaseEmailAction userId=2", "errors [userPasswordError]", "messages []", "asmith@example.com password");
		// User 4's account BP1001 is the one release accepts, so the rename is refused and the
		// screen name stays closed.
		run("action updateUserNameAction userId=4 newUserName=open", "errors [userPasswordError]", "messages []", "user closed ");
	}

	@Test
	public void erpRefusingThePasswordIsASystemError() throws Exception {
		// With the wrong password every ERP call gets 401, which the portlet reports as
		// systemError; the finally block restores it for the other tests.
		run("sql UPDATE ws_configuration SET ws_pwd = 'wrong'");
		try {
			run("action releaseEmailAction userId=4", "errors [systemError]", "messages []", "user closed ");
		} finally {
			run("sql UPDATE ws_configuration SET ws_pwd = 'secret'");
		}
	}

	@Test
	public void resourceRequestErrors() throws Exception {
		// No resource id gives 400, a non-administrator 404, and sendResponse by POST with the
		// right token 500.
		run("resource GET admin=true", "portlet.http-status-code: 400");
		run("resource GET resourceId=sendResponse admin=false", "portlet.http-status-code: 404");
		run("resource POST resourceId=sendResponse admin=true p_auth=t0k3n", "portlet.http-status-code: 500");
		run("resource GET");
		MockResourceRequest request = new MockResourceRequest();
		request.setResourceID("failingResource");
		request.addUserRole("administrator");
		MockResourceResponse response = new MockResourceResponse();
		// The subclass adds a method named by the resource id that throws; serveResource must find
		// that method and answer 500.
		new UserManagmentPortlet() {
			public void failingResource(ResourceRequest request, ResourceResponse response) {
				throw new IllegalStateException("failed");
			}
		}.serveResource(request, response);
		assertEquals("500", response.getProperty(ResourceResponse.HTTP_STATUS_CODE));
	}

}
