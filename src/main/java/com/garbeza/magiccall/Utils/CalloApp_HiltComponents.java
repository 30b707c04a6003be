/*
 * Declares the app's dependency-injection component tree. SingletonC is the root, with
 * ActivityRetainedC and ServiceC below it. ActivityC and ViewModelC sit below ActivityRetainedC,
 * FragmentC and ViewC below ActivityC, and ViewWithFragmentC below FragmentC. Each parent reaches
 * a child through a small builder module that declares the child as a subcomponent and binds its
 * Builder to Hilt's matching builder interface, which Hilt's component managers request when they
 * create the child. The injector interfaces each component implements decide which activities,
 * services and the application receive injection. View models are split across two levels, with
 * each KeyModule on ActivityRetainedC and each BindsModule on ViewModelC.
 */
package com.garbeza.magiccall.Utils;

import com.garbeza.magiccall.Activities.SavedRecordingsActivity_GeneratedInjector;
import com.garbeza.magiccall.Activities.ScheduleActivity_GeneratedInjector;
import com.garbeza.magiccall.Activities.ScheduleCallsActivity_GeneratedInjector;
import com.garbeza.magiccall.Activities.contact.ContactScreenVM_HiltModules;
import com.garbeza.magiccall.Activities.contact.ContactsScreenActivity_GeneratedInjector;
import com.garbeza.magiccall.Activities.homeScreen.HomeScreenActivity_GeneratedInjector;
import com.garbeza.magiccall.Activities.homeScreen.HomeScreenVM_HiltModules;
import com.garbeza.magiccall.Activities.introScreen.IntroScreenActivity_GeneratedInjector;
import com.garbeza.magiccall.Activities.introScreen.IntroScreenVM_HiltModules;
import com.garbeza.magiccall.Activities.loginScreen.LoginScreenActivity_GeneratedInjector;
import com.garbeza.magiccall.Activities.loginScreen.LoginScreenVM_HiltModules;
import com.garbeza.magiccall.Activities.loginSuccessfulScreenActivity.LoginSuccessfulScreenActivity_GeneratedInjector;
import com.garbeza.magiccall.Activities.otpScreen.OtpScreenActivity_GeneratedInjector;
import com.garbeza.magiccall.Activities.recharge.RechargeScreenActivity_GeneratedInjector;
import com.garbeza.magiccall.Activities.recharge.RechargeScreenVM_HiltModules;
import com.garbeza.magiccall.Activities.splashScreen.SplashScreenActivityKotlin_GeneratedInjector;
import com.garbeza.magiccall.Activities.splashScreen.SplashScreenVM_HiltModules;
import com.garbeza.magiccall.Firebase.MyFirebaseMessagingService_GeneratedInjector;
import com.garbeza.magiccall.viewModels.DI.AppModule;
import com.garbeza.magiccall.viewModels.RecordedFilesViewModel_HiltModules;
import com.garbeza.magiccall.viewModels.ScheduleCallsViewModel_HiltModules;
import com.garbeza.magiccall.viewModels.ScheduleViewModel_HiltModules;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

/**
 * Only a container for the nested declarations; the private constructor keeps it from being
 * instantiated.
 */
public final class CalloApp_HiltComponents {
    private CalloApp_HiltComponents() {
    }

    /**
     * Included by FragmentC, it installs ViewWithFragmentC below it and exposes
     * ViewWithFragmentC.Builder as ViewWithFragmentComponentBuilder.
     */
    @Module(
            subcomponents = ViewWithFragmentC.class
    )
    interface ViewWithFragmentCBuilderModule {
        @Binds
        ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
    }

    /**
     * Fragment-level component, child of ActivityC. Through
     * ViewWithFragmentComponentBuilderEntryPoint, views inside fragments get a builder for
     * ViewWithFragmentC, and FragmentEntryPoint supplies default view model factories to
     * fragments.
     */
    @Subcomponent(
            modules = {
                    ViewWithFragmentCBuilderModule.class
            }
    )
    public abstract static class FragmentC
            implements FragmentComponent,
            DefaultViewModelFactories.FragmentEntryPoint,
            ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
            GeneratedComponent {
        @Subcomponent.Builder
        interface Builder extends FragmentComponentBuilder {
        }
    }

    /**
     * Per-view-model component, created through ViewModelCBuilderModule. Each BindsModule listed
     * here contributes one view model's binding, which HiltViewModelFactory reaches through
     * ViewModelFactoriesEntryPoint. A view model needs both its BindsModule here and its KeyModule
     * on ActivityRetainedC.
     */
    @Subcomponent(
            modules = {
                    ContactScreenVM_HiltModules.BindsModule.class,
                    HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
                    HomeScreenVM_HiltModules.BindsModule.class,
                    IntroScreenVM_HiltModules.BindsModule.class,
                    LoginScreenVM_HiltModules.BindsModule.class,
                    RechargeScreenVM_HiltModules.BindsModule.class,
                    RecordedFilesViewModel_HiltModules.BindsModule.class,
                    ScheduleCallsViewModel_HiltModules.BindsModule.class,
                    ScheduleViewModel_HiltModules.BindsModule.class,
                    SplashScreenVM_HiltModules.BindsModule.class
            }
    )
    public abstract static class ViewModelC
            implements ViewModelComponent,
            HiltViewModelFactory.ViewModelFactoriesEntryPoint,
            GeneratedComponent {
        @Subcomponent.Builder
        interface Builder extends ViewModelComponentBuilder {
        }
    }

    /**
     * Component for views hosted directly in an activity; it lists no modules, so it only sees
     * what ActivityC and its parents provide.
     */
    @Subcomponent
    public abstract static class ViewC implements ViewComponent, GeneratedComponent {
        @Subcomponent.Builder
        interface Builder extends ViewComponentBuilder {
        }
    }

    /**
     * Component for views hosted inside a fragment; as a child of FragmentC it can also use
     * fragment-level bindings.
     */
    @Subcomponent
    public abstract static class ViewWithFragmentC
            implements ViewWithFragmentComponent, GeneratedComponent {
        @Subcomponent.Builder
        interface Builder extends ViewWithFragmentComponentBuilder {
        }
    }

    /**
     * Lets ActivityC create FragmentC by binding FragmentC.Builder to FragmentComponentBuilder.
     */
    @Module(
            subcomponents = FragmentC.class
    )
    interface FragmentCBuilderModule {
        @Binds
        FragmentComponentBuilder bind(FragmentC.Builder builder);
    }

    /**
     * Activity-level component. Each listed _GeneratedInjector interface adds the inject method
     * for one activity, and an activity missing from this list cannot be injected here. Its
     * modules install FragmentC and ViewC and add activity bindings and default view model
     * factories.
     */
    @Subcomponent(
            modules = {
                    FragmentCBuilderModule.class,
                    ViewCBuilderModule.class,
                    HiltWrapper_ActivityModule.class,
                    HiltWrapper_DefaultViewModelFactories_ActivityModule.class
            }
    )
    public abstract static class ActivityC
            implements SavedRecordingsActivity_GeneratedInjector,
            ScheduleActivity_GeneratedInjector,
            ScheduleCallsActivity_GeneratedInjector,
            ContactsScreenActivity_GeneratedInjector,
            HomeScreenActivity_GeneratedInjector,
            IntroScreenActivity_GeneratedInjector,
            LoginScreenActivity_GeneratedInjector,
            LoginSuccessfulScreenActivity_GeneratedInjector,
            OtpScreenActivity_GeneratedInjector,
            RechargeScreenActivity_GeneratedInjector,
            SplashScreenActivityKotlin_GeneratedInjector,
            ActivityComponent,
            DefaultViewModelFactories.ActivityEntryPoint,
            HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
            FragmentComponentManager.FragmentComponentBuilderEntryPoint,
            ViewComponentManager.ViewComponentBuilderEntryPoint,
            GeneratedComponent {
        @Subcomponent.Builder
        interface Builder extends ActivityComponentBuilder {
        }
    }

    /**
     * Binds ViewC.Builder to ViewComponentBuilder for ActivityC, the one component that includes
     * this module.
     */
    @Module(
            subcomponents = ViewC.class
    )
    interface ViewCBuilderModule {
        @Binds
        ViewComponentBuilder bind(ViewC.Builder builder);
    }

    /**
     * Binds ViewModelC.Builder so that ActivityRetainedC can create a ViewModelC for a view model.
     */
    @Module(
            subcomponents = ViewModelC.class
    )
    interface ViewModelCBuilderModule {
        @Binds
        ViewModelComponentBuilder bind(ViewModelC.Builder builder);
    }

    /**
     * Binds ActivityC.Builder so that ActivityRetainedC can create an ActivityC for an activity.
     */
    @Module(
            subcomponents = ActivityC.class
    )
    interface ActivityCBuilderModule {
        @Binds
        ActivityComponentBuilder bind(ActivityC.Builder builder);
    }

    /**
     * Component kept across an activity's configuration changes, child of SingletonC. It installs
     * ActivityC and ViewModelC and carries each view model's KeyModule, which names the view model
     * classes HiltViewModelFactory may create. The lifecycle module and its entry points give
     * access to the retained lifecycle.
     */
    @Subcomponent(
            modules = {
                    ActivityCBuilderModule.class,
                    ViewModelCBuilderModule.class,
                    ContactScreenVM_HiltModules.KeyModule.class,
                    HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
                    HomeScreenVM_HiltModules.KeyModule.class,
                    IntroScreenVM_HiltModules.KeyModule.class,
                    LoginScreenVM_HiltModules.KeyModule.class,
                    RechargeScreenVM_HiltModules.KeyModule.class,
                    RecordedFilesViewModel_HiltModules.KeyModule.class,
                    ScheduleCallsViewModel_HiltModules.KeyModule.class,
                    ScheduleViewModel_HiltModules.KeyModule.class,
                    SplashScreenVM_HiltModules.KeyModule.class
            }
    )
    public abstract static class ActivityRetainedC
            implements ActivityRetainedComponent,
            ActivityComponentManager.ActivityComponentBuilderEntryPoint,
            HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
            GeneratedComponent {
        @Subcomponent.Builder
        interface Builder extends ActivityRetainedComponentBuilder {
        }
    }

    /**
     * Service-level component; MyFirebaseMessagingService is the one service with an injector
     * listed here.
     */
    @Subcomponent
    public abstract static class ServiceC
            implements MyFirebaseMessagingService_GeneratedInjector,
            ServiceComponent,
            GeneratedComponent {
        @Subcomponent.Builder
        interface Builder extends ServiceComponentBuilder {
        }
    }

    /**
     * Binds ActivityRetainedC.Builder so that SingletonC can create the retained component.
     */
    @Module(
            subcomponents = ActivityRetainedC.class
    )
    interface ActivityRetainedCBuilderModule {
        @Binds
        ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
    }

    /**
     * Binds ServiceC.Builder so that SingletonC can create a component for each service.
     */
    @Module(
            subcomponents = ServiceC.class
    )
    interface ServiceCBuilderModule {
        @Binds
        ServiceComponentBuilder bind(ServiceC.Builder builder);
    }

    @Component(
            modules = {
                    AppModule.class,
                    ApplicationContextModule.class,
                    ActivityRetainedCBuilderModule.class,
                    ServiceCBuilderModule.class,
                    HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class
            }
    )
    @Singleton
    public abstract static class SingletonC
            implements CalloApp_GeneratedInjector,
            FragmentGetContextFix.FragmentGetContextFixEntryPoint,
            HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
            ServiceComponentManager.ServiceComponentBuilderEntryPoint,
            SingletonComponent,
            GeneratedComponent {
    }
}
