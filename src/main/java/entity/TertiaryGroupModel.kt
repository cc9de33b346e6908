package entity

/**
 * The church (tertiary group) of the user in session.
 */
class TertiaryGroupModel
