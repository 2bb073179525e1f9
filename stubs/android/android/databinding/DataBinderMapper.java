// 代替数据绑定运行库（其 AAR 无法获取）：布局 id 到绑定类的映射
package android.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId);

    public abstract int getLayoutId(String tag);

    public abstract String convertBrIdToString(int id);

    /**
     * 依赖的其他模块的映射
     */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
