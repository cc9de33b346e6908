package br.com.velrerix.domain.model.nomeclature

/**
 * The things a church may name in its own way; the lowercased name is the server's type.
 */
enum class NomenclatureType { CELL, LEADER, AUXILIARY }

enum class NomenclatureGender { MALE, FEMALE }
