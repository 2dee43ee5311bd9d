/*
 * Declares six top-level values, each built by passing a block to sdk.pendo.io.t5.a that pairs one
 * class key with a lambda producing its instance. Every block wraps its definition in an m5.c_2
 * factory, passes it to a, passes it again only when e() returns true, then hands it with the
 * receiver to j5.e_2. The values initialize in file order when the file's facade class loads,
 * while the instance lambdas run only when something invokes them.
 */
package sdk.pendo.io.di

import android.content.Context
import sdk.pendo.io.PendoInternal
import sdk.pendo.io.guides.Guides
import sdk.pendo.io.view.ScreenManager
import sdk.pendo.io.utils.AnchorViewUtils
import sdk.pendo.io.utils.ComposeUtilityHelper
import sdk.pendo.io.utils.SharedUtils

val contextModuleDef: sdk.pendo.io.o5.a_2 =
    sdk.pendo.io.t5.a {
        // Arguments in order: r5.c_2.e.a(), the class key, null, the lambda, Singleton and an
        // empty list; the other five blocks change only the key and the lambda.
        val definition =
            sdk.pendo.io.j5.a_2(
                sdk.pendo.io.r5.c_2.e.a(),
                Context::class,
                null,
                { PendoInternal.appContext() },
                sdk.pendo.io.j5.d_2.Singleton,
                emptyList(),
            )
        val factory = sdk.pendo.io.m5.c_2(definition)
        // The cast to the star-projected type is checked at run time, so a factory that is not an
        // m5.b_2 throws ClassCastException here.
        a(factory as sdk.pendo.io.m5.b_2<*>)
        if (e()) {
            a(factory)
        }
        sdk.pendo.io.j5.e_2(this, factory)
    }

val guidesModuleDef: sdk.pendo.io.o5.a_2 =
    sdk.pendo.io.t5.a {
        // The Guides constructor gets whatever this.b returns for Context::class, the same key
        // that contextModuleDef declares.
        val definition =
            sdk.pendo.io.j5.a_2(
                sdk.pendo.io.r5.c_2.e.a(),
                Guides::class,
                null,
                { Guides(this.b(Context::class, null, null)) },
                sdk.pendo.io.j5.d_2.Singleton,
                emptyList(),
            )
        val factory = sdk.pendo.io.m5.c_2(definition)
        a(factory as sdk.pendo.io.m5.b_2<*>)
        if (e()) {
            a(factory)
        }
        sdk.pendo.io.j5.e_2(this, factory)
    }

/**
 * As in contextModuleDef, the lambda returns PendoInternal's value at invocation time, here
 * screenManager(), rather than at load time.
 */
val screenManagerModuleDef: sdk.pendo.io.o5.a_2 =
    sdk.pendo.io.t5.a {
        val definition =
            sdk.pendo.io.j5.a_2(
                sdk.pendo.io.r5.c_2.e.a(),
                ScreenManager::class,
                null,
                { PendoInternal.screenManager() },
                sdk.pendo.io.j5.d_2.Singleton,
                emptyList(),
            )
        val factory = sdk.pendo.io.m5.c_2(definition)
        a(factory as sdk.pendo.io.m5.b_2<*>)
        if (e()) {
            a(factory)
        }
        sdk.pendo.io.j5.e_2(this, factory)
    }

/**
 * The instance comes from create() rather than a constructor call, unlike the two blocks below.
 */
val anchorViewUtilsModuleDef: sdk.pendo.io.o5.a_2 =
    sdk.pendo.io.t5.a {
        val definition =
            sdk.pendo.io.j5.a_2(
                sdk.pendo.io.r5.c_2.e.a(),
                AnchorViewUtils::class,
                null,
                { AnchorViewUtils.create() },
                sdk.pendo.io.j5.d_2.Singleton,
                emptyList(),
            )
        val factory = sdk.pendo.io.m5.c_2(definition)
        a(factory as sdk.pendo.io.m5.b_2<*>)
        if (e()) {
            a(factory)
        }
        sdk.pendo.io.j5.e_2(this, factory)
    }

val composeUtilityHelperModuleDef: sdk.pendo.io.o5.a_2 =
    sdk.pendo.io.t5.a {
        val definition =
            sdk.pendo.io.j5.a_2(
                sdk.pendo.io.r5.c_2.e.a(),
                ComposeUtilityHelper::class,
                null,
                { ComposeUtilityHelper() },
                sdk.pendo.io.j5.d_2.Singleton,
                emptyList(),
            )
        val factory = sdk.pendo.io.m5.c_2(definition)
        a(factory as sdk.pendo.io.m5.b_2<*>)
        if (e()) {
            a(factory)
        }
        sdk.pendo.io.j5.e_2(this, factory)
    }

/**
 * Each invocation of this lambda constructs a new SharedUtils, and nothing here passes it
 * dependencies.
 */
val sharedUtilsModuleDef: sdk.pendo.io.o5.a_2 =
    sdk.pendo.io.t5.a {
        val definition =
            sdk.pendo.io.j5.a_2(
                sdk.pendo.io.r5.c_2.e.a(),
                SharedUtils::class,
                null,
                { SharedUtils() },
                sdk.pendo.io.j5.d_2.Singleton,
                emptyList(),
            )
        val factory = sdk.pendo.io.m5.c_2(definition)
        a(factory as sdk.pendo.io.m5.b_2<*>)
        if (e()) {
            a(factory)
        }
        sdk.pendo.io.j5.e_2(this, factory)
    }
