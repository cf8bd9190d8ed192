/*
 * Part of the local stand-in for the app's backend: one SOAP operation.
 */
package stubserver;

import java.util.Map;

interface Operation {
	/** Fills the result from the request's parameters (absent ones are null). */
	void answer(Map<String, String> params, Soap.Result result) throws Exception;
}
