/*
 * Runs the delete-on-exit hooks inside profiler root-entry and exit calls.
 */
package java.io;

import org.netbeans.lib.profiler.server.ProfilerRuntimeCPUFullInstr;

final class DeleteOnExitHook$1 implements Runnable {

    public void run() {
        try  {
            ProfilerRuntimeCPUFullInstr.rootMethodEntry('\f');
            DeleteOnExitHook.runHooks();
            ProfilerRuntimeCPUFullInstr.methodExit('\f');
        } catch (Throwable th) { ProfilerRuntimeCPUFullInstr.methodExit('\f');
// Exit is recorded first, so a failing hook still closes its profiler entry.
throw th;
 }
    }
}
