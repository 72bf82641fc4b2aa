package testing;

import java.security.Permission;

/** What the phone does when the app calls System.exit: the process ends. Here it is thrown instead, so the JVM stays. */
public class ProcessExit extends SecurityException {
	public final int status;

	ProcessExit(int status) {
		super("the app ended its process with System.exit(" + status + ")");
		this.status = status;
	}

	/** From now on System.exit called by the app throws a ProcessExit; the test runner's own exit goes through. */
	@SuppressWarnings("removal")
	public static void trap() {
		if (System.getSecurityManager() != null) return;
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int status) {
				for (StackTraceElement frame : Thread.currentThread().getStackTrace()) {
					if (frame.getClassName().startsWith("com.welvorio.")) {
						throw new ProcessExit(status);
					}
				}
			}

			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkPermission(Permission perm, Object context) {
			}
		});
	}
}
