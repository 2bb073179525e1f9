// 代替数据绑定运行库（其 AAR 无法获取）：本应用没有 BindingAdapter，故组件接口为空
package android.databinding;

public interface DataBindingComponent {
}
