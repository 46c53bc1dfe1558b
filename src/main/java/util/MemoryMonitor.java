package util;

/**
 * Class to monitor used memory
 */
public class MemoryMonitor {	
	Runtime runtime;
	long startMemory = 0;
	long memory = 0;
	long maxMemory = 0;
	
	public MemoryMonitor(){
		runtime = Runtime.getRuntime();
		maxMemory = 0;
	}
	
	/**
	 * set monitoring point, run gc (garbage collection) and save current used memory
	 */
	public	void setStartMemory() {
		// Collecting first keeps garbage out of the baseline, so later readings measure growth
		// from this point.
		runtime.gc();
		startMemory = runtime.totalMemory()-runtime.freeMemory();
		// Resetting the peak to the baseline makes getUsedMemory start at zero.
		maxMemory = startMemory;
	}
	
	/**
	 * returns the used memory saved at the monitoring point
	 */
	public	long getStartMemory() {
		return startMemory;
	}
	
	/**
	 * updates the actual used memory
	 */
	public	void updateMemory() {
		memory = runtime.totalMemory()-runtime.freeMemory();
		// The peak only covers moments when this is called; allocations between calls are not
		// seen.
		if (memory>maxMemory) maxMemory = memory;
	}
	
	/**
	 * returns the last updated used memory from start
	 */
	public	long getMemory() {
		// This reflects the last updateMemory call and can be negative if usage fell below the
		// baseline.
		return memory-startMemory;
	}
	
	/**
	 * returns the actual maximal used memory from start
	 */
	public	long getUsedMemory() {
		return maxMemory-startMemory;
	}
	
	/**
	 * run gc (garbage collection)
	 */
	public void gc() {
		runtime.gc();
	}
	
	public long getTotal(){
		return runtime.totalMemory();
	}
	
	public long getFree(){
		return runtime.freeMemory();
	}
}
