package com.google.firebase.components;

import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.events.Publisher;
import com.google.firebase.events.Subscriber;
import com.google.firebase.inject.Provider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * A container for components in a single application scope.
 *
 * 用于单应用组件管理与统一接口
 *
 * <p>
 *
 * 需要配合 Component 使用
 */
public final class zzf extends AbstractComponentContainer {

    /**
     * 所有的组件
     */
    private final List<Component<?>> components;

    /**
     * The event bus is also registered as an ordinary component under EventBus, Subscriber and
     * Publisher, so other components can depend on it like any other interface.
     */
    private final EventBus eventBus;

    /**
     * Maps each provided interface to its component's lazy provider. All interfaces of one
     * component share one provider, and a later component offering the same interface replaces the
     * earlier entry.
     */
    private final Map<Class<?>, LazyProvider<?>> providers = new HashMap<>();

    /**
     * @param executor 线程池
     * @param componentRegistrars 组件注册器
     * @param components 添加的组件
     */
    public zzf(
            Executor executor,
            Iterable<ComponentRegistrar> componentRegistrars,
            Component<?>... components) {

        // 初始化事件总线
        this.eventBus = new EventBus(executor);

        // 创建组件动态数组，在后面转化为只读 List
        List<Component<?>> componentList = new ArrayList<>();

        // 事件总线默认就作为普通组件进行依赖注入
        componentList.add(Component.of(eventBus, EventBus.class, Subscriber.class, Publisher.class));

        // 遍历组件注册器，统一获取所有的组件
        for (ComponentRegistrar registrar : componentRegistrars) {
            // Order is the event bus, then registrar components in iteration order, then the
            // varargs components. Later entries win when interfaces collide in providers.
            componentList.addAll(registrar.getComponents());
        }

        // 把需要注册的组件添加进具体的数组
        Collections.addAll(componentList, components);

        // 把处理后的组件 List 转化为只读 List
        this.components = Collections.unmodifiableList(Component$1.a(componentList));

        // 遍历所有的组件列表，为每一个组件生成 Provider 和懒加载策略
        for (Component<?> component : this.components) {
            // Every provider must be in providers before the dependency check runs, because the check
            // only looks interfaces up in providers.
            addProvider(component);
        }

        // 校验依赖关系
        checkDependencies();
    }

    @Override
    public final <T> Provider<T> getProvider(Class<T> anInterface) {
        Preconditions.checkNotNull(anInterface, "Null interface requested.");

        // Returns null when no component provides the interface. The cast holds because each entry
        // is keyed only by an interface of its own component.
        return (Provider<T>) providers.get(anInterface);
    }

    /**
     * 对 zze() 为真的组件，以及 zzf() 为真且参数为 true 的组件，获取 {@link Component#zza()} 中的第一个接口
     *
     * @param isDefaultApp 为 true 时也初始化 zzf() 为真的组件
     */
    public final void zza(boolean isDefaultApp) {

        // 遍历所有的组件
        for (Component<?> component : components) {
            // Components with zze() true are always resolved. Those with only zzf() true are
            // resolved only when isDefaultApp is true, and all others are skipped.
            if (!component.zze()) {

                if (!component.zzf()) {
                    continue;
                }

                if (!isDefaultApp) {
                    continue;
                }
            }

            // 取第一个接口，完成初始化
            get(component.zza().iterator().next());
        }

        // Publishing is enabled only after the eager get calls above have finished.
        eventBus.enablePublishing();
    }

    /**
     * 为一个组件生成对应的 Provider ，并且存储到 providers 里面
     *
     * @param component 组件实例
     * @param <T> 暴露的导入接口
     */
    private <T> void addProvider(Component<T> component) {
        LazyProvider<T> lazyProvider =
                new LazyProvider<>(component.zzc(), new ComponentFactoryAdapter(component, this));

        for (Class<? super T> providedInterface : component.zza()) {
            providers.put(providedInterface, lazyProvider);
        }
    }

    /**
     * 检查所有对外的强依赖关系
     */
    private void checkDependencies() {

        // 全部组件
        for (Component<?> component : components) {

            // Only dependencies with zzb() true are checked. Others may stay unprovided, and
            // getProvider then returns null for them.
            for (Dependency dependency : component.zzb()) {
                // 存在强依赖
                if (dependency.zzb()) {
                    // 依赖的接口没有对应的 Provider，则抛异常
                    if (!providers.containsKey(dependency.zza())) {
                        // Thrown from the constructor, so a container with an unmet required
                        // dependency is never built.
                        throw new MissingDependencyException(
                                String.format(
                                        "Unsatisfied dependency for component %s: %s",
                                        component, dependency.zza()));
                    }
                }
            }
        }
    }
}
