/*
 * Declares an empty Kotlin class with no members.
 */
package com.seldavo.tallerapp.setting.model

class SettingEntity
