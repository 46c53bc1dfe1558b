package java.util.logging;

import org.netbeans.lib.profiler.server.ProfilerRuntimeCPUFullInstr;

class Cleaner extends Thread {
    private Cleaner() {
        setContextClassLoader(null);
    }

    @Override
    public void run() {
        try {
            ProfilerRuntimeCPUFullInstr.rootMethodEntry('\u0006');
            // This is to ensure the LogManager.<clinit> is completed
            // before synchronized block. Otherwise deadlocks are possible.
            LogManager.access$100();
            synchronized (LogManager.this) {
                LogManager.access$202(LogManager.this, true);
                LogManager.access$302(LogManager.this, true);
            }
            LogManager.this.reset();
            ProfilerRuntimeCPUFullInstr.methodExit('\u0006');
        } catch (Throwable e) {
            ProfilerRuntimeCPUFullInstr.methodExit('\u0006');
            throw e;
        }
    }
}
