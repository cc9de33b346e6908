package br.com.velrerix.data.data_sources.cell;

import br.com.velrerix.data.network.model.cell.CellMembershipExistentPageRequest;
import br.com.velrerix.data.network.model.cell.CellMembershipNewPageRequest;
import br.com.velrerix.data.network.model.cell.CloseIndicationContactRequest;
import br.com.velrerix.data.network.model.cell.IncludeMyCellRequest;
import br.com.velrerix.data.network.model.cell.InitContactWithIndicationRequest;

import java.util.Map;

import kotlin.coroutines.Continuation;

public interface CellDataSource {

  Object getCellIndication(long cellId, Continuation $completion);

  Object getCellTypes(Continuation $completion);

  Object getCellStatuses(Continuation $completion);

  Object closeIndicationContact(long cellId, CloseIndicationContactRequest request, Continuation $completion);

  Object getCellMembership(long personId, Continuation $completion);

  Object deleteCellMembership(int membershipId, Continuation $completion);

  /**
   * Takes an int id, while most lookups here take long. A long id must be cast, and the cast wraps
   * silently above Integer.MAX_VALUE.
   */
  Object getCell(int id, Continuation $completion);

  Object getCellFinder(Continuation $completion);

  Object getCellList(Continuation $completion);

  Object getCellMaterial(String materialId, Continuation $completion);

  /**
   * categories is a raw Map, so its key and value types are not checked.
   */
  Object getCellMaterialList(long cellId, Map categories, long page, Continuation $completion);

  Object getCellMemberProfiles(String nameContains, String sex, String alphabetic, long id, long page, int pageSize, Continuation $completion);

  Object includeMyCell(long id, IncludeMyCellRequest request, Continuation $completion);

  Object initContactWithIndication(long cellId, InitContactWithIndicationRequest request, Continuation $completion);

  /**
   * Overloaded by request type. Java picks the version from the argument's static type, and a bare
   * null argument is ambiguous and does not compile.
   */
  Object postCellMembership(CellMembershipNewPageRequest request, Continuation $completion);

  Object postCellMembership(CellMembershipExistentPageRequest request, Continuation $completion);

}
