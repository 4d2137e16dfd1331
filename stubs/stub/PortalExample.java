package stub;

import com.accenture.jamaica.usermanagment.application.list.*;
import com.accenture.jamaica.usermanagment.constants.*;
import com.accenture.jamaica.usermanagment.portlet.*;
import com.liferay.portal.kernel.bean.*;
import com.liferay.portal.kernel.exception.*;
import com.liferay.portal.kernel.language.*;
import com.liferay.portal.kernel.model.*;
import com.liferay.portal.kernel.portlet.*;
import com.liferay.portal.kernel.security.auth.*;
import com.liferay.portal.kernel.service.*;
import com.liferay.portal.kernel.servlet.*;
import com.liferay.portal.kernel.util.*;
import com.liferay.portletmvc4spring.test.mock.web.portlet.*;
import com.liferay.registry.*;
import com.liferay.registry.collections.*;
import java.io.*;
import java.lang.reflect.Array;
import java.lang.reflect.Proxy;
import java.sql.*;
import java.util.*;
import javax.portlet.*;
import javax.servlet.http.*;
import org.h2.jdbcx.*;
import org.springframework.core.io.*;
import org.springframework.mock.web.*;

/**
 * Stand-in for the Liferay portal (the host, not rebuilt): creates the module's portlet, panel category and
 * panel app as the portal would, answers the kernel's calls with small holders of its own (users in memory, an
 * H2 database with the shipped schema, a CSRF token in the session) and runs requests, one a line from
 * standard input, printing what came back:
 * <pre>
 * user ID SCREENNAME EMAIL FIRST LAST | sql STATEMENT | panel
 * action NAME key=value... | render key=value... | resource METHOD key=value... (p_auth, resourceId, admin)
 * </pre>
 */
public class PortalExample {

	public static final String TOKEN = "token";

	private final Map<Long, Map<String, Object>> users = new TreeMap<>();
	private final JdbcDataSource dataSource = new JdbcDataSource();
	private final MockHttpSession session = new MockHttpSession();
	private final UserManagmentPortlet portlet = new UserManagmentPortlet();
	private final UserManagmentPanelCategory category = new UserManagmentPanelCategory();
	private final UserManagmentPanelApp app = new UserManagmentPanelApp();
	private MockHttpServletRequest httpRequest;

	interface Answer {
		Object apply(String method, Object[] args) throws Exception;
	}

	@SuppressWarnings("unchecked")
	static <T> T proxy(Class<T> type, Answer answer) {
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (p, m, a) -> {
			Object result = answer.apply(m.getName(), a);
			Class<?> returnType = m.getReturnType();
			return result == null && returnType.isPrimitive() && returnType != void.class ? Array.get(Array.newInstance(returnType, 1), 0) : result;
		});
	}

	public PortalExample() throws Exception {
		dataSource.setURL("jdbc:h2:mem:portal" + System.nanoTime() + ";DB_CLOSE_DELAY=-1");
		run("sql RUNSCRIPT FROM 'classpath:/META-INF/sql/tables.sql'");
		new InfrastructureUtil().setDataSource(dataSource);
		session.setAttribute(TOKEN, "t0k3n");
		RegistryUtil.setRegistry(new BasicRegistryImpl());
		RegistryUtil.getRegistry().registerService(AuthToken.class, proxy(AuthToken.class, (m, a) -> {
			HttpServletRequest request = (HttpServletRequest) a[0];
			if (m.equals("checkCSRFToken") && !request.getSession().getAttribute(TOKEN).equals(request.getParameter("p_auth"))) {
				throw new PrincipalException("wrong p_auth");
			}
			return null;
		}));
		ServiceTrackerMapFactoryUtil.setServiceTrackerMapFactory(proxy(ServiceTrackerMapFactory.class,
			(m, a) -> proxy(ServiceTrackerMap.class, (m2, a2) -> m2.equals("keySet") ? Set.of() : null)));
		// Every Props lookup gives null here, or the zero value of a primitive return type,
		// whereas Liferay returns the configured portal properties.
		PropsUtil.setProps(proxy(Props.class, (m, a) -> null));
		// Every Html method returns its first argument with only & and " escaped, whereas
		// Liferay's HtmlUtil.escape also escapes <, >, ' and other characters.
		new HtmlUtil().setHtml(proxy(Html.class, (m, a) -> ((String) a[0]).replace("&", "&amp;").replace("\"", "&quot;")));
		// Each Language call reads the key straight from the given bundle and throws
		// MissingResourceException for a missing key, where Liferay returns the key itself.
		new LanguageUtil().setLanguage(proxy(Language.class, (m, a) -> ((ResourceBundle) a[0]).getString((String) a[1])));
		// Every UserLocalService call throws NoSuchUserException for an unknown id, fetch methods
		// too, which return null in Liferay; updatePassword stores the first password without
		// Liferay's match and policy checks.
		UserLocalService userService = proxy(UserLocalService.class, (m, a) -> {
			Map<String, Object> user = users.get(a[0] instanceof User ? ((User) a[0]).getUserId() : a[0]);
			if (user == null) {
				throw new NoSuchUserException("no user " + a[0]);
			}
			if (m.equals("updateUser")) {
				user.putAll(((User) a[0]).getModelAttributes());
			} else if (m.equals("updatePassword")) {
				user.put("password", a[1]);
			}
			return user(new HashMap<>(user));
		});
		PortletApp portletApp = proxy(PortletApp.class, (m, a) -> m.equals("isWARFile"));
		PortletLocalService portletService = proxy(PortletLocalService.class, (m, a) -> portletApp);
		PortalBeanLocatorUtil.setBeanLocator(proxy(BeanLocator.class,
			(m, a) -> a == null ? getClass().getClassLoader() : a[0].equals(UserLocalService.class.getName()) ? userService : portletService));
		LiferayPortletRequest liferayRequest = proxy(LiferayPortletRequest.class, (m, a) -> m.equals("getPortletName") ? UserManagmentPortletKeys.USERMANAGMENT : null);
		new PortalUtil().setPortal(proxy(Portal.class, (m, a) -> {
			switch (m) {
				case "getHttpServletRequest": return httpRequest;
				case "getOriginalServletRequest": return a[0];
				case "getLiferayPortletRequest": return liferayRequest;
				default: return UserManagmentPortletKeys.USERMANAGMENT;
			}
		}));
		MockPortletConfig config = new MockPortletConfig(new MockPortletContext("target/classes/META-INF/resources", new FileSystemResourceLoader()), UserManagmentPortletKeys.USERMANAGMENT);
		config.addInitParameter("template-path", "/");
		config.addInitParameter("view-template", "/view.jsp");
		portlet.init((PortletConfig) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {LiferayPortletConfig.class},
			(p, m, a) -> m.getName().equals("getPortletId") ? UserManagmentPortletKeys.USERMANAGMENT
				: PortletConfig.class.getMethod(m.getName(), m.getParameterTypes()).invoke(config, a)));
	}

	private User user(Map<String, Object> attributes) {
		return proxy(User.class, (m, a) -> {
			String name = m.substring(3, 4).toLowerCase() + m.substring(4);
			return m.equals("getModelAttributes") ? attributes : m.startsWith("set") ? attributes.put(name, a[0]) : attributes.get(name);
		});
	}

	private <R extends MockPortletRequest> R request(R request, String method, String[] words, int from) {
		httpRequest = new MockHttpServletRequest(method, "/");
		httpRequest.setSession(session);
		for (String word : Arrays.asList(words).subList(from, words.length)) {
			String[] pair = word.split("=", 2);
			if (pair[0].equals("admin")) {
				request.addUserRole(pair[1].equals("true") ? "administrator" : "user");
			}
			request.addParameter(pair[0], pair[1]);
			httpRequest.addParameter(pair[0], pair[1]);
		}
		return request;
	}

	/**
	 * Runs one request line and returns what it printed.
	 */
	public String run(String line) throws Exception {
		String[] words = line.trim().split("\\s+");
		StringBuilder out = new StringBuilder();
		switch (words[0]) {
			case "user":
				Map<String, Object> user = new HashMap<>(Map.of("userId", Long.parseLong(words[1]), "screenName", words[2], "emailAddress", words[3], "firstName", words[4], "lastName", words[5]));
				users.put(Long.parseLong(words[1]), user);
				return "added " + user;
			case "sql":
				try (Connection con = dataSource.getConnection(); Statement st = con.createStatement()) {
					if (!st.execute(line.trim().substring(4))) {
						return "updated " + st.getUpdateCount();
					}
					ResultSet rs = st.getResultSet();
					while (rs.next()) {
						for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
							out.append(i > 1 ? " | " : "").append(rs.getString(i));
						}
						out.append('\n');
					}
					return out.toString().trim();
				}
			case "action":
				MockActionRequest actionRequest = request(new MockActionRequest(words[1]), "POST", words, 2);
				MockActionResponse actionResponse = new MockActionResponse();
				portlet.processAction(actionRequest, actionResponse);
				out.append("errors ").append(SessionErrors.keySet(actionRequest)).append("\nmessages ").append(SessionMessages.keySet(actionRequest));
				SessionErrors.clear(actionRequest);
				SessionMessages.clear(actionRequest);
				out.append("\nrender parameters");
				for (String name : actionResponse.getRenderParameters().getNames()) {
					out.append(' ').append(name).append('=').append(actionResponse.getRenderParameters().getValue(name));
				}
				Map<String, Object> shown = users.get(GetterUtil.getLong(actionRequest.getParameter("userId")));
				return out + "\nuser " + (shown == null ? "not found" : shown.get("screenName") + " " + shown.get("emailAddress") + " password " + (shown.containsKey("password") ? "set" : "not set"));
			case "render":
				MockRenderResponse renderResponse = new MockRenderResponse();
				portlet.render(request(new MockRenderRequest(), "GET", words, 1), renderResponse);
				return "included " + renderResponse.getIncludedUrl();
			case "resource":
				MockResourceRequest resourceRequest = request(new MockResourceRequest(), words[1], words, 2);
				resourceRequest.setResourceID(resourceRequest.getParameter("resourceId"));
				MockResourceResponse resourceResponse = new MockResourceResponse();
				portlet.serveResource(resourceRequest, resourceResponse);
				for (String name : resourceResponse.getPropertyNames()) {
					out.append(name).append(": ").append(resourceResponse.getProperty(name)).append('\n');
				}
				return out + "body " + resourceResponse.getContentAsString();
			case "panel":
				return "category " + category.getKey() + " " + category.getLabel(Locale.US) + "\napp " + app.getPortletId();
			default:
				return "unknown request " + words[0];
		}
	}

	public static void main(String[] args) throws Exception {
		PortalExample portal = new PortalExample();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			if (!line.isBlank()) {
				System.out.println(portal.run(line));
			}
		}
	}

}
