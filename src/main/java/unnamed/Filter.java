package unnamed;

/**
 *  过滤器
 */
public interface Filter {

    /**
     * 判断block是否可以接收
     *
     * @param block : UBB节点
     * @return : 结果
     */
    boolean accept(UbbBlock block);
}
