package mapper

typealias CellMaterialsUIMapper<I, O> = EntityMapper<I, O>
