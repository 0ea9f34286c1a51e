package eb.tresos.someipxf.generator.output.entity;

import eb.tresos.someipxf.generator.output.visitors.IDataOutputElementVisitor;

/** Represents an entity that contains or is some kind of data.
 * Only data types are leafs.
 *    */
public abstract class LeafOutputElement extends AbstractOutputElement {


    /** Constructor.
     * @param path Receives the path to this element.
     *
     * @param typeName Receives the type name of this element. */
    protected LeafOutputElement(String path, String typeName){
        // Leaves have no element short name, so an empty string is passed for it.
        super(path, "", typeName);
    }

    /** \copydoc IOutputElement::doPreInit */
    @Override
    protected final void doPreInit( ConfigurationArray out){
        //no op
    }

    
    /** \copydoc IOutputElement::doInit */
    @Override
    protected abstract void doInit( ConfigurationArray out);

    /** \copydoc IOutputElement::postInit */
    @Override
    protected final void doPostInit(  ConfigurationArray out){
        // Leaves add no start or stop tags; they only remember the array their data went to.
        this.configurationArray = out;
    }

    /** \copydoc IDataOutputElementVisitor::visit */
    @Override
    public <T> T accept(IDataOutputElementVisitor<T> visitor){
        return visitor.visit(this);
    }

}
