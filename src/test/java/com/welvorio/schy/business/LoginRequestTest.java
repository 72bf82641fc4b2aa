/*
 * Drives BusinessProcess.userLogin_2 against a local backend that is started fresh for each test
 * and stopped after it. It then decodes the JSON in the reply message into YhxxReBean, to check
 * both a successful login and a refused one.
 */
package com.welvorio.schy.business;

import android.os.Message;

import backend.BackendServer;

import com.google.gson.Gson;
import com.welvorio.zhbb.model.YhxxReBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testing.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

@RunWith(RobolectricTestRunner.class)
public class LoginRequestTest {
	private BackendServer server;

	@Before
	public void startBackend() throws Exception {
		server = Backend.start();
	}

	@After
	public void stopBackend() {
		server.stop();
	}

	/**
	 * Waits for the single message the handler receives. The what field must echo the 7 passed in,
	 * and arg1 must be 1 even for a wrong password, because a refusal is reported inside the JSON
	 * (re and de), not in arg1.
	 */
	private YhxxReBean login(String account, String password) throws Exception {
		Backend.Recorder handler = new Backend.Recorder();
		new BusinessProcess().userLogin_2(handler, 7, account, password);
		Message reply = handler.await();
		assertEquals(7, reply.what);
		assertEquals(1, reply.arg1);
		return new Gson().fromJson((String) reply.obj, YhxxReBean.class);
	}

	@Test
	public void rightPasswordGivesTheTeachersProfile() throws Exception {
		YhxxReBean teacher = login("teacher", "123456");
		assertEquals(0, teacher.getRe());
		assertEquals(20, teacher.getIdd());
		assertEquals(2, teacher.getYhdj());
		assertEquals("小一班", teacher.getBj());
	}

	@Test
	public void wrongPasswordIsRefusedWithAText() throws Exception {
		YhxxReBean refused = login("teacher", "654321");
		assertNotEquals(0, refused.getRe());
		assertEquals("密码错误", refused.getDe());
	}
}
