/*
 * Gathers the entry-point, fragment-binding and repository modules and adds no bindings of its
 * own.
 */
package jp.selrerex.msteam.di;

import dagger.Module;

@Module(
        includes = {
                ActivityEntryPoints.class,
                FragmentBindingModule.class,
                RepositoryModule.class
        }
)
public class AppModule {

}
