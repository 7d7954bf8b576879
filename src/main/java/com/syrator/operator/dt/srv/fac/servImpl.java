/*
 * Hands out Retrofit-backed proxies for the API service interfaces. With anonymous false, and in
 * every method that takes no flag, the proxy comes from the shared authenticated instance in bsFc,
 * so calls carry the stored token when one exists. With anonymous true, userService and
 * locationService build a fresh unauthenticated Retrofit for that one call. That instance sends
 * the current app language and never an Authorization header.
 */
package com.syrator.operator.dt.srv.fac;

import com.syrator.operator.dt.srv.IlocServ;
import com.syrator.operator.dt.srv.ImServ;
import com.syrator.operator.dt.srv.InServ;
import com.syrator.operator.dt.srv.IsServ;
import com.syrator.operator.dt.srv.ItServ;
import com.syrator.operator.dt.srv.IuServ;
import com.syrator.operator.dt.srv.fac.bs.bsFc;

public class servImpl extends bsFc {
	public IuServ userService(boolean anonymous) {
		if (!anonymous)
			return getRetrofit(false).create(IuServ.class);
		else
			return createRetrofit().create(IuServ.class);
	}

	public IlocServ locationService(boolean anonymous) {
		if (!anonymous)
			return getRetrofit(false).create(IlocServ.class);
		else
			return createRetrofit().create(IlocServ.class);
	}

	public IuServ userServiceDefault() {
		return getRetrofit(false).create(IuServ.class);
	}

	public IsServ statisticsService() {
		return getRetrofit(false).create(IsServ.class);
	}

	public ItServ ticketService() {
		return getRetrofit(false).create(ItServ.class);
	}

	public IlocServ locationServiceDefault() {
		return getRetrofit(false).create(IlocServ.class);
	}

	public InServ notificationService() {
		return getRetrofit(false).create(InServ.class);
	}

	public ImServ mapService() {
		return getRetrofit(false).create(ImServ.class);
	}
}
