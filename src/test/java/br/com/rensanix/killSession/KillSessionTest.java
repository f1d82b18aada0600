package br.com.rensanix.killSession;

import static org.junit.Assert.*;

import javax.servlet.http.*;

import org.junit.Test;
import org.springframework.mock.web.*;

public class KillSessionTest {

	// Runs the filter as a container does; the servlet sets the name/value pairs on the session.
	// Returns the session left at the end, null when it was invalidated or never existed.
	private MockHttpSession run(String killNames, boolean withSession, String... pairs) throws Exception {
		MockFilterConfig config = new MockFilterConfig();
		if (killNames != null)
			config.addInitParameter("KillNames", killNames);
		KillSession filter = new KillSession();
		filter.init(config);
		MockHttpServletRequest request = new MockHttpServletRequest();
		if (withSession)
			request.setSession(new MockHttpSession());
		filter.doFilter(request, new MockHttpServletResponse(), new MockFilterChain(new HttpServlet() {
			protected void service(HttpServletRequest req, HttpServletResponse res) {
				for (int i = 0; i < pairs.length; i += 2)
					req.getSession().setAttribute(pairs[i], pairs[i + 1]);
			}
		}));
		return (MockHttpSession) request.getSession(false);
	}

	// Valid, with the mock's default timeout of 0 untouched
	private static void assertKept(MockHttpSession session) {
		assertNotNull(session);
		assertEquals(0, session.getMaxInactiveInterval());
	}

	@Test
	public void invalidatesFlaggedSession() throws Exception {
		assertNull(run("logout,exit", true, "user", "ana", "logout", "S"));
	}

	@Test
	public void shortensSessionWithOneAttribute() throws Exception {
		assertEquals(1, run("logout,exit", true, "user", "ana").getMaxInactiveInterval());
	}

	@Test
	public void flagsOnlyExactNameHoldingS() throws Exception {
		assertKept(run("logout,exit", true, "user", "ana", "logout", "N"));
		assertKept(run("logout,exit", true, "user", "ana", "logout ", "S", "Logout", "S"));
		// The session is read no more once invalidated
		assertNull(run("logout,exit", true, "logout", "S", "exit", "S"));
	}

	@Test
	public void leavesAloneWithoutKillNamesOrSession() throws Exception {
		assertKept(run("", true, "logout", "S"));
		assertKept(run(null, true, "logout", "S"));
		assertNull(run("logout,exit", false));
	}
}
