/*
 * Servlet filter that, once the rest of the chain has handled a request, checks the existing
 * session against comma-separated attribute names from the KillNames init parameter. A listed
 * attribute holding "S" invalidates the session; otherwise a session with fewer than two
 * attributes gets a one-second idle timeout.
 */
package br.com.rensanix.killSession;

import java.io.IOException;
import java.util.Enumeration;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class KillSession implements Filter {
	
	private String killNames;
	
    public KillSession() {
        
    }
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
    		throws IOException, ServletException {
    	
    	// Running the chain first means the session is inspected only after downstream code has
    	// set its attributes.
    	chain.doFilter(request, response);	    	
    	
    	if (killNames != null && !killNames.isEmpty()) {
	    	HttpServletRequest req = (HttpServletRequest) request;
	    	
	    	// Passing false keeps the filter from creating a session when none exists.
	    	HttpSession session = req.getSession(false);
	    	
	    	if (session != null) {
	    		// Names are matched exactly, so spaces after commas in the parameter prevent a
	    		// match.
	    		String[] killArray = killNames.split(",");
		    	Enumeration<String> sessionAttributes = session.getAttributeNames();
		    	int sessionElements = 0;
		    	
		    	// Invalidate the session when any configured attribute is set to "S"
		    	while (sessionAttributes.hasMoreElements()) {
		    		sessionElements += 1;
		    		String attributeName = sessionAttributes.nextElement();
		    		for (String killItem: killArray) {
		    			if (attributeName.equals(killItem)) {
		    				String wsValue = (String) session.getAttribute(killItem);
		    				if (wsValue.equals("S")) {
		    					session.setMaxInactiveInterval(1);
		    					session.invalidate();
		    					return;
		    				}
		    			}
		    		}
		    	}
		    	// Sessions holding fewer than two attributes expire almost immediately
		    	if (sessionElements < 2) {
		    		session.setMaxInactiveInterval(1);
		    	}
	    	}
    	}
    }
    
    public void init(FilterConfig filterConfig) throws ServletException {    	
    	killNames = filterConfig.getInitParameter("KillNames");
    }
    
    public void destroy() {
    }    
}
