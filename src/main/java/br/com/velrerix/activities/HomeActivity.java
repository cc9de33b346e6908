/*
 * Gives HomeStarterActivity's behaviour a final subclass in this package, adding nothing.
 */
package br.com.velrerix.activities;

import br.com.velrerix.presentation.home.starter.HomeStarterActivity;

public final class HomeActivity extends HomeStarterActivity {
}
