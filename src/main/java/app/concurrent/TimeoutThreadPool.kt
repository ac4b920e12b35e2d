/*
 * A ThreadPoolExecutor whose idle core threads are also reclaimed after keepAliveTime, so the pool
 * can shrink below corePoolSize.
 */
package app.concurrent

import java.util.concurrent.BlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 可设置线程存活超时时间的线程池
 *
 * 当[allowCoreThreadTimeOut]为[true]且核心线程时，会使用连接等待队列上的时间[keepAliveTime]
 * 来判定线程是否可被回收
 *
 */
class TimeoutThreadPool(
        corePoolSize: Int,
        maximumPoolSize: Int,
        keepAliveTime: Long,
        unit: TimeUnit,
        workQueue: BlockingQueue<Runnable>,
        factory: ThreadFactory
) : ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, factory) {
    /**
     * The JDK rejects this call with IllegalArgumentException when keepAliveTime is not positive,
     * so the constructor fails for a zero keep-alive.
     */
    init {
        allowCoreThreadTimeOut(true)
    }

    private val running = AtomicBoolean(true)

}
