package unnamed;

/**
 * Declaration order follows the lifecycle, so reordering changes ordinal() and compareTo.
 */
public enum LifecycleEvent {
    ON_CREATE, // 创建
    ON_START, // 开始
    ON_RESUME, // 恢复
    ON_PAUSE, // 暂停
    ON_STOP, // 停止
    ON_DESTROY, // 销毁
    ON_ANY // 任何情况都要执行
}
